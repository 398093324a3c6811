package com.allevan.android.goevent.modules.augmentedreality;

import android.hardware.Camera;
import android.util.Log;

/**
 * Logs errors reported by the camera while the preview runs.
 */
final class CameraErrorCallback implements Camera.ErrorCallback {

    @Override
    public final void onError(final int error, final Camera camera) {
        Log.e("AugmentedRealityActivity", "Camera error " + error);
    }
}
