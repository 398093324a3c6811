// Stand-in for an obfuscated zxing type (com.google.zxing.a.b_2) that the app only declares.
package com.google.zxing.a;

/**
 * Held, never used, by the app's AudioHelper.
 */
public class b_2 {
}
