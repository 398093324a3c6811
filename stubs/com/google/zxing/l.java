// Stand-in for an obfuscated zxing type (com.google.zxing.l) that the app only declares.
package com.google.zxing;

/**
 * Held, never used, by the app's AudioHelper.
 */
public class l {
}
