package com.allevan.android.goevent.intents;

/**
 * Switch lookup table used by {@link UriRouter}.
 */
final class RouteSwitchMap {

    /**
     * The array length follows MyFestivalMode.all(). Entries 1 and 2 are fixed values that
     * UriRouter's myfestival route reads.
     */
    static final int[] typeOrdinals = new int[MyFestivalMode.all().length];

    static {
        try {
            typeOrdinals[1] = 1;
        } catch (NoSuchFieldError ignored) {
            // Do nothing.
        }

        try {
            typeOrdinals[2] = 2;
        } catch (NoSuchFieldError ignored) {
            // Do nothing.
        }
    }

}
