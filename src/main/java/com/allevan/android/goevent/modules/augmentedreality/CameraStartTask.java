/*
 * Opens the camera for ArFragment off the main thread. It clears cameraFailed first and sets it
 * when startCamera throws, so onCreateView can check the flag after join.
 */
package com.allevan.android.goevent.modules.augmentedreality;

import com.allevan.android.goevent.modules.photobooth.CameraUnavailableException;

final class CameraStartTask implements java.lang.Runnable {
    private ArFragment fragment;

    CameraStartTask(ArFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            fragment.cameraFailed = false;
            fragment.startCamera();
        } catch (CameraUnavailableException e) {
            fragment.cameraFailed = true;
        }
    }
}
