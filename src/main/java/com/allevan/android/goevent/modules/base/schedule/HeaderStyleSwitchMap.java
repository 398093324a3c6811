package com.allevan.android.goevent.modules.base.schedule;

/**
 * Bridge between the detail header styles and switch-case statements: style n (1 none, 2 vertical,
 * 3 horizontal) reads styles[n - 1].
 */
final class HeaderStyleSwitchMap
{
    static final int[] styles = { 1, 2, 3 };
}
