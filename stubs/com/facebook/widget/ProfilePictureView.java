// Stand-in for the Facebook Android SDK 3.x widget.ProfilePictureView: shows a plain placeholder, fetches no picture.
package com.facebook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The picture of a profile: grey while no profile is set, a colour of its own once one is.
 */
public class ProfilePictureView extends View {

	private String profileId;

	public ProfilePictureView(final Context context) {
		super(context);
	}

	public ProfilePictureView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public final String getProfileId() {
		return profileId;
	}

	public final void setProfileId(final String profileId) {
		this.profileId = profileId;
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		final float[] hsv = { (profileId == null) ? 0 : Math.abs(profileId.hashCode() % 360), (profileId == null) ? 0 : 0.4f, 0.7f };
		canvas.drawColor(Color.HSVToColor(hsv));
	}
}
