package com.allevan.android.goevent.modules.photobooth;

/**
 * Thrown when the device camera cannot be opened, with the failure that caused it if any.
 */
public class CameraUnavailableException extends Exception {

    private static final long serialVersionUID = 1L;

    public CameraUnavailableException(final Throwable cause) {
        super("Camera unavailable", cause);
    }
}
