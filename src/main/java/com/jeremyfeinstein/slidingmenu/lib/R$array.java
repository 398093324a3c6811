/*
 * Holds constant integer IDs used to look up array resources.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public final class R$array {
  public static final int language_code = 0x7f0f0001;
  public static final int pf_overlay_drawables = 0x7f0f0000;
}
