/*
 * Runs a camera preview on a surface. A button press takes one picture, draws the frame overlay
 * over it, saves the result as a JPEG in the app's external pictures directory and finishes. The
 * camera is opened when the preview surface is created. It is released on pause or on surface
 * destruction, whichever comes first; the second release does nothing because the field is nulled.
 * A failure to open the camera shows a message and closes the activity. PhotoBoothFragment reads
 * the saved files back through getPhotoDirectory.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.primaverasound.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera and saves it as a JPEG with the festival frame drawn over it.
 */
public class PhotoFrameTakeActivity extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback, View.OnClickListener {

    private static final String TAG = PhotoFrameTakeActivity.class.getSimpleName();

    /**
     * Null whenever no camera is held, so onClick ignores presses before the preview starts and
     * after release.
     */
    private Camera camera;

    /**
     * Where the framed photos are kept; PhotoBoothFragment shows the newest one.
     */
    public static File getPhotoDirectory(final Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoframe_take);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
        findViewById(R.id.photo_take).setOnClickListener(this);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        try {
            openCamera(holder);
        } catch (final CameraUnavailableException e) {
            Log.e(TAG, "Camera unavailable", e);
            android.support.v4.content.c.showShortToast(this, StringResources.getInstance(this).getString(5815), -1);
            finish();
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onClick(final View v) {
        if (camera != null) {
            // Disabling the button stops a second takePicture call while a capture is in progress.
            // It is never re-enabled because the activity finishes after the picture is handled.
            v.setEnabled(false);
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(final byte[] data, final Camera camera) {
        // decodeByteArray returns null when the bytes are not a decodable image. In that case
        // nothing is saved.
        final Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (photo == null) {
            finish();
            return;
        }
        // The frame is stretched over the whole photo.
        final Bitmap framed = photo.copy(Bitmap.Config.ARGB_8888, true);
        final Drawable frame = getResources().getDrawable(R.drawable.photoframe_overlay);
        frame.setBounds(0, 0, framed.getWidth(), framed.getHeight());
        frame.draw(new Canvas(framed));

        final File directory = getPhotoDirectory(this);
        if (directory == null) {
            Log.e(TAG, "Could not save the photo: storage unavailable");
            finish();
            return;
        }
        // Millisecond timestamps give each photo its own file name, and the newest file by
        // lastModified is the latest photo taken.
        final File file = new File(directory, "photoframe_" + System.currentTimeMillis() + ".jpg");
        try {
            file.getParentFile().mkdirs();
            final FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality is 90 on Android's 0 to 100 scale.
                framed.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (final IOException e) {
            Log.e(TAG, "Could not save the photo", e);
        }
        finish();
    }

    private void openCamera(final SurfaceHolder holder) throws CameraUnavailableException {
        try {
            camera = Camera.open();
        } catch (final Exception e) {
            throw new CameraUnavailableException(e);
        }
        if (camera == null) {
            throw new CameraUnavailableException(null);
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (final IOException e) {
            // The camera is released before throwing, so a failed preview does not keep it held.
            releaseCamera();
            throw new CameraUnavailableException(e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
