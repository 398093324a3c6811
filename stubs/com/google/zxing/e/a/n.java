// Stand-in for an obfuscated zxing type (com.google.zxing.e.a.n) that the app only declares.
package com.google.zxing.e.a;

/**
 * Held, never used, by the app's ShareData.
 */
public class n {
}
