/*
 * Receives a single string result, such as the page built by LoadHtmlTask.
 */
package com.allevan.android.goevent.gcframework.util;

public interface StringCallback {

    public void onResult(String result);

}
