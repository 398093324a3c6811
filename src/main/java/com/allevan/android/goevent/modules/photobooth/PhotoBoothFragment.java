/*
 * Shows the photo booth screen. A button opens PhotoFrameTakeActivity as a modal, and each time
 * the fragment resumes, the most recently modified file in that activity's photo directory is
 * decoded into the image view. The activity saves its photo before it finishes, so returning from
 * it shows the new photo.
 */
package com.allevan.android.goevent.modules.photobooth;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.primaverasound.R;

import java.io.File;

/**
 * The photo booth: a button that takes a framed photo in PhotoFrameTakeActivity, above the newest
 * framed photo taken.
 */
public class PhotoBoothFragment extends GoFragment implements View.OnClickListener {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photoframe, container, false);
        view.findViewById(R.id.photo_take).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The newest photo of the folder is shown; nothing is shown before the first one.
        File newest = null;
        final File directory = PhotoFrameTakeActivity.getPhotoDirectory(getActivity());
        // The directory is null when external storage is unavailable, and listFiles returns null
        // when the folder cannot be read. In both cases newest stays null and the image is left
        // unchanged.
        final File[] files = directory == null ? null : directory.listFiles();
        if (files != null) {
            for (final File file : files) {
                // The comparison is strictly greater, so when two files share a timestamp the one
                // listed first is kept.
                if (newest == null || file.lastModified() > newest.lastModified()) {
                    newest = file;
                }
            }
        }
        // Without a created view there is no image view to fill, so the decode is skipped.
        if (newest != null && getView() != null) {
            ((ImageView) getView().findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeFile(newest.getAbsolutePath()));
        }
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(getActivity(), PhotoFrameTakeActivity.class);
        intent.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
        startActivity(intent);
    }

    @Override
    protected final String getScreenName() {
        return "/photoframe";
    }
}
