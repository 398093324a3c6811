package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.android.primaverasound.R;

/**
 * Placeholder shown instead of a screen's content. States: 666 content (this view hides itself),
 * 667 empty, 668 error, 669 loading (a spinner instead of the image). Each state shows its own
 * title, message and image when set, else the common ones (setTitle, setMessage, setImage).
 */
public class StatefulView extends LinearLayout {

	private static final int STATE_CONTENT = 666;
	private static final int STATE_EMPTY = 667;
	private static final int STATE_ERROR = 668;
	private static final int STATE_LOADING = 669;

	private final ProgressBar progressView;
	private final ImageView imageView;
	private final TextView titleView;
	private final TextView messageView;
	private final Button button;

	/**
	 * Loading until the screen reports what it has.
	 */
	private int state = STATE_LOADING;

	private String title;
	private String message;
	private int image;

	private String emptyTitle;
	private String emptyMessage;
	private int emptyImage;

	private String errorTitle;
	private String errorMessage;
	private int errorImage;

	private String loadingTitle;
	private String loadingMessage;

	private int imageVisibility = View.VISIBLE;

	public StatefulView(Context context) {
		this(context, null);
	}

	public StatefulView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		final int padding = getResources().getDimensionPixelSize(R.dimen.stateful_view_padding);
		setPadding(padding, padding, padding, padding);

		progressView = new ProgressBar(context);
		progressView.setIndeterminate(true);
		addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(getResources().getColor(R.color.stateful_view_title));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setPadding(0, padding, 0, 0);
		addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextColor(getResources().getColor(R.color.stateful_view_message));
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		messageView.setPadding(0, padding / 2, 0, 0);
		addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		button = new Button(context);
		button.setVisibility(View.GONE);
		final LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		buttonParams.topMargin = padding;
		addView(button, buttonParams);

		refresh();
	}

	/**
	 * Shows the given state (666 to 669). The content state hides this view, the others show it.
	 */
	public void setState(int state) {
		this.state = state;
		setVisibility(state == STATE_CONTENT ? View.GONE : View.VISIBLE);
		refresh();
	}

	/** Title of every state that has none of its own. */
	public void setTitle(String title) {
		this.title = title;
		refresh();
	}

	/** Message of every state that has none of its own. */
	public void setMessage(String message) {
		this.message = message;
		refresh();
	}

	/** Image of the empty and error states when they have none of their own. */
	public void setImage(int resId) {
		this.image = resId;
		refresh();
	}

	public void setEmptyTitle(String title) {
		this.emptyTitle = title;
		refresh();
	}

	public void setEmptyMessage(String message) {
		this.emptyMessage = message;
		refresh();
	}

	public void setEmptyImage(int resId) {
		this.emptyImage = resId;
		refresh();
	}

	public void setErrorTitle(String title) {
		this.errorTitle = title;
		refresh();
	}

	public void setErrorMessage(String message) {
		this.errorMessage = message;
		refresh();
	}

	public void setErrorImage(int resId) {
		this.errorImage = resId;
		refresh();
	}

	public void setLoadingTitle(String title) {
		this.loadingTitle = title;
		refresh();
	}

	public void setLoadingMessage(String message) {
		this.loadingMessage = message;
		refresh();
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	/**
	 * View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setButtonVisibility(int visibility) {
		button.setVisibility(visibility);
	}

	/**
	 * View.VISIBLE, INVISIBLE or GONE; applies to the image of the empty and error states.
	 */
	public void setImageVisibility(int visibility) {
		imageVisibility = visibility;
		refresh();
	}

	/**
	 * The title's view, to restyle it.
	 */
	public TextView getTitle() {
		return titleView;
	}

	/**
	 * Shows the texts and image of the current state; the view's visibility is left as it is.
	 */
	private void refresh() {
		String shownTitle = title;
		String shownMessage = message;
		int shownImage = image;
		if (state == STATE_EMPTY) {
			shownTitle = pick(emptyTitle, title);
			shownMessage = pick(emptyMessage, message);
			shownImage = emptyImage != 0 ? emptyImage : image;
		} else if (state == STATE_ERROR) {
			shownTitle = pick(errorTitle, title);
			shownMessage = pick(errorMessage, message);
			shownImage = errorImage != 0 ? errorImage : image;
		} else if (state == STATE_LOADING) {
			shownTitle = pick(loadingTitle, title);
			shownMessage = pick(loadingMessage, message);
			shownImage = 0;
		} else {
			shownImage = 0;
		}

		progressView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		if (shownImage != 0) {
			imageView.setImageResource(shownImage);
			imageView.setVisibility(imageVisibility);
		} else {
			imageView.setVisibility(View.GONE);
		}
		show(titleView, shownTitle);
		show(messageView, shownMessage);
	}

	private static String pick(String own, String common) {
		return TextUtils.isEmpty(own) ? common : own;
	}

	private static void show(TextView view, String text) {
		view.setText(text);
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
