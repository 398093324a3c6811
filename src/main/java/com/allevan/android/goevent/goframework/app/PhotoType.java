/*
 * Photo variants matched by filename suffix: no suffix for the first photo and "_2" for the
 * second.
 */
package com.allevan.android.goevent.goframework.app;

public enum PhotoType {
    PHOTO_1(""),
    PHOTO_2("_2");

    private String suffix;

    private PhotoType(String suffix) {
        this.suffix = suffix;
    }

    public final String getSuffix() {
        return this.suffix;
    }

    /**
     * Returns null for any suffix not listed, such as "_3".
     */
    public static PhotoType fromSuffix(String suffix) {
        for (PhotoType item : PhotoType.values()) {
            if (item.suffix.equals(suffix))
                return item;
        }
        return null;
    }
}
