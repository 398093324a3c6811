/*
 * Builds the sliding left menu from images looked up by name, each name combining the stored
 * festival type and the current language. Header and footer images, when found, set the paddings
 * that keep the scrollable area and the feature buttons clear of them, with the sponsor image
 * height added below. Feature buttons come from a list chosen by festival type and wrap into rows
 * no wider than the features background. The menu width goes to the listener and clicks go to the
 * navigator, so both setters must run before the view is built or tapped.
 */
package com.allevan.android.goevent.root.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

/**
 * Navigation left menu
 */
public class LeftMenuFragment extends GoFragment {

	/**
	 * Festival type read from the preferences on each view creation; it is the prefix of most
	 * image names.
	 */
	private String appType = "";
	private int featureWidth;
	
	/**
	 * Null until setLeftMenuListener is called; with no listener the width is not reported.
	 */
	private LeftMenuWidthListener leftMenuListener;
	
	private View.OnClickListener sponsorClickListener = new SponsorClickListener(this);
	private View.OnClickListener featureClickListener = new FeatureClickListener(this);
	/**
	 * Read directly by FeatureClickListener on each click; null until setNavigator is called.
	 */
	FeatureNavigator navigator;
	
	
	@Override
	protected final String getScreenName()
	{
		return "/menu";
	}
	
	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// Get the app type
		appType = getActivity().getApplicationContext().getSharedPreferences("goevent", Context.MODE_PRIVATE).getString(PreferenceKeys.festivalSelectionKey(), "");
		// An empty or missing selection falls back to the built-in "ps" type.
		if (TextUtils.isEmpty(appType)) {
			appType = "ps";
		}
		
		View view = inflater.inflate(R.layout.left_menu, container, false);
		int sponsorHeight = 0;
		String languageCode = LanguageManager.from(getActivity()).getLanguageCode();		
		// Pixel size of a dimension resource. Fixed header images are pulled up by it, and the
		// list top is reduced by the same amount.
		int apply = getActivity().getResources().getDimensionPixelSize(R.dimen.ios7_negative_margin);
		Bitmap background;
		
		// Sponsor
		ImageView sponsor = (ImageView)view.findViewById(R.id.sponsor);
		applyButtonImage(sponsor, String.format("leftmenu_sponsor_button_%s", languageCode));
		sponsor.setContentDescription(StringResources.getInstance(getActivity().getApplicationContext()).getString(100402));
		// With no sponsor image, sponsorHeight stays 0, so the footer paddings below add nothing
		// for it.
		if (sponsor.getDrawable() != null) {
			sponsorHeight = sponsor.getDrawable().getMinimumHeight();

			// An empty link string leaves the sponsor visible but not clickable.
			if (TextUtils.isEmpty(StringResources.getInstance(getActivity()).getString(100401))) {
				sponsor.setClickable(false);
			} else {
				sponsor.setOnClickListener(sponsorClickListener);
			}
		}
		
		// Header
		ImageView header_bg = loadImageView(String.format("%s_leftmenu_header_background", appType), R.id.header_fixed_background, view);
		ImageView header_fg = loadImageView(String.format("%s_leftmenu_header_fixed_%s", appType, languageCode), R.id.header_fixed_foreground, view);
		// loadImageView returns null when no image exists, so only header images that were found
		// get the negative top margin.
		if (header_bg != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)header_bg.getLayoutParams();
			params.topMargin = -apply;
		}
		if (header_fg != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)header_fg.getLayoutParams();
			params.topMargin = -apply;
		}	
		
		int listViewTop = 0;
		// List content starts below the header, using the background image height first. Example:
		// a 200 px header with apply 20 gives listViewTop 180.
		if (header_bg != null && header_bg.getDrawable() != null)
			listViewTop = header_bg.getDrawable().getMinimumHeight() - apply;
		else if (header_fg != null && header_fg.getDrawable() != null)
			listViewTop = header_fg.getDrawable().getMinimumHeight() - apply;
		ImageView header_sc = loadImageView(String.format("leftmenu_header_scrollable_%s", languageCode), R.id.header_scrollable, view);

		// Footer
		ImageView footer_bg = loadImageView(String.format("%s_leftmenu_footer_background", appType), R.id.footer_fixed_background, view);
		ImageView footer_fg = loadImageView(String.format("%s_leftmenu_footer_fixed", appType), R.id.footer_fixed_foreground, view);
		int footerHeight = 0;
		if (footer_bg != null && footer_bg.getDrawable() != null)
			footerHeight = footer_bg.getDrawable().getMinimumHeight();
		else if (footer_fg != null && footer_fg.getDrawable() != null)
			footerHeight = footer_fg.getDrawable().getMinimumHeight();
		
		View featuresLayout = view.findViewById(R.id.features_layout);		
		ImageView footer_sc = loadImageView(String.format("leftmenu_footer_scrollable_%s", languageCode), R.id.footer_scrollable, view);
		// The bottom inset goes to the scrollable footer image when it exists, and there it
		// includes the sponsor height; otherwise it goes to the features layout without the
		// sponsor height.
		if (footer_sc != null) 
			footer_sc.setPadding(0, 0, 0, footerHeight + sponsorHeight);
		else
			featuresLayout.setPadding(0, featuresLayout.getPaddingTop(), 0, footerHeight);
		
		// The top inset goes to the scrollable header image if found, otherwise to the features
		// layout, which keeps the bottom padding set just above.
		if (header_sc != null) 
			header_sc.setPadding(0, listViewTop, 0, 0);
		else
			view.findViewById(R.id.features_layout).setPadding(0, listViewTop, 0, featuresLayout.getPaddingBottom());		
		
		if (footer_fg != null)
			footer_fg.setPadding(0, 0, 0, sponsorHeight);
		
		if (footer_bg != null)
			footer_bg.setPadding(0, 0, 0, sponsorHeight);
		
		// Features
		background = loadBackground(String.format("%s_leftmenu_features_background", appType), R.id.left_menu_content, view);
		// The row width for feature buttons is the pixel width of the features background bitmap,
		// or 0 when that image is missing, which puts each button on its own row.
		featureWidth = background != null ? background.getWidth() : 0;

		final ViewGroup vg = (ViewGroup)view.findViewById(R.id.left_menu_content);
		String[] features = null;
		// Only "ps" has a built-in feature list; the other types read theirs from string
		// resources. Each list is comma-separated, and each key is handed to the navigator on
		// click.
		if (appType.equalsIgnoreCase("ps")) {
			features = "switch,days,participants,tickets,maps,rss,infos,photoframe,network,medias,spotify,pro".split(",");
		} else if (appType.equalsIgnoreCase("co")) {
			features = StringResources.getInstance(getActivity().getApplicationContext()).getString(100035).split(",");
		} else if (appType.equalsIgnoreCase("oe")) {
			features = StringResources.getInstance(getActivity().getApplicationContext()).getString(100036).split(",");
		}
		// Descriptions are matched to features by position; features past the end of this list get
		// no description.
		String[] featureDescriptions = StringResources.getInstance(getActivity().getApplicationContext()).getString(100400).split(",");
		// A first row is added before the loop, so the first button that fits goes straight into
		// it.
		ViewGroup child = (ViewGroup)inflater.inflate(R.layout.left_menu_feature_row, vg, false);
		vg.addView(child);
		ImageView button;
		// Remaining width of the current row in pixels.
		int used = featureWidth;
		int status = 0;
		int nb = 0;
		int i = 0;
		String languageCodeMenu = LanguageManager.from(getActivity()).getLanguageCode();
		// i walks the features and nb the image numbers. Status 1 (normal image) moves to the next
		// feature. Status 2 (only a disabled image) shows that placeholder and keeps the same
		// feature for the next image number. Status 3 (no image) ends the loop and drops the
		// remaining features. Example: with features a,b and image 0 normal, 1 disabled only, 2
		// normal, the buttons are a, a placeholder, then b.
		while (i < features.length)
		{
			String feature = features[i];
		 // Setup the button
			button = (ImageView)inflater.inflate(R.layout.left_menu_feature_cell, child, false);
			if (i < featureDescriptions.length)
				button.setContentDescription(featureDescriptions[i]);
			status = applyButtonImage(button, String.format(Locale.US, "%s_leftmenu_features_button_%d_%s", appType, nb, languageCodeMenu));
			if (status == 1)
				i++;
			else if (status == 3)
				break;
			button.setTag(feature);
			button.setOnClickListener(featureClickListener);
			
			// Check if we have to start a new row
			if (button.getDrawable() != null)
			{
				// Example: featureWidth 300 with 120 px buttons; the first two fit (180, then 60
				// left), and the third exceeds 60 and opens a new row.
				if (child == null || button.getDrawable().getMinimumWidth() > used)
				{
					used = featureWidth;
					child = (ViewGroup)inflater.inflate(R.layout.left_menu_feature_row, vg, false);
					vg.addView(child);
				}
				
				// We add the button to the row
				child.addView(button);
				used -= button.getDrawable().getMinimumWidth();
			}
			// Advances on every pass, placeholders included, so image numbers follow the resource
			// names in order.
			nb++;
		}

		// The pixel width of the whole-menu background bitmap becomes the reported menu width.
		background = loadBackground(String.format("%s_leftmenu_background", appType), R.id.left_menu_root, view);
		
	    // Compute the width of the LeftMenu
		if (leftMenuListener != null && background != null)		
		leftMenuListener.onLeftMenuWidthComputed(background.getWidth());
		return view;
	}
	
	@SuppressLint("NewApi")	
	private Bitmap loadBackground(String name, int viewId, View rootView) {
		Drawable recordImage = ImageManager.from(getActivity()).getDrawable(getActivity(), name);
		Bitmap bitmap = null;
		
		if (recordImage != null) {			
			if (rootView.getId() == viewId) {
				if (Build.VERSION.SDK_INT < 16)
					rootView.setBackgroundDrawable(recordImage);
				else
					rootView.setBackground(recordImage);
			} else {
				if (Build.VERSION.SDK_INT < 16)
					rootView.findViewById(viewId).setBackgroundDrawable(recordImage);
				else
					rootView.findViewById(viewId).setBackground(recordImage);
			}
			bitmap = ((BitmapDrawable)recordImage).getBitmap();
		    return bitmap;
		}
		
	    return bitmap;	
	}
	
	/**
	 * Returns the target view only when the named image exists, leaving the view untouched
	 * otherwise; callers treat null as no image.
	 */
	private ImageView loadImageView(String name, int viewId, View rootView) {
		Drawable recordImage = ImageManager.from(getActivity()).getDrawable(getActivity(), name);
		ImageView imageView = null;
		
		if (recordImage != null) {
			imageView = (ImageView)rootView.findViewById(viewId);
			imageView.setImageDrawable(recordImage);
		}
		
		return imageView;
	}
	
	/**
	 * Returns 1 when the normal image is set, 2 when only the "_disabled" variant is found, and 3
	 * when neither exists. Whenever the normal image is missing, the button is also made
	 * unclickable and disabled.
	 */
	private int applyButtonImage(ImageView button, String key)
	{
		int result = 3;
		Drawable image = ImageManager.from(this.getActivity().getApplicationContext()).getCompatDrawable(this.getActivity().getApplicationContext(), key);
		if (image != null)
		{
			button.setImageDrawable(image);
			result = 1;
		}
		else
		{
			button.setClickable(false);
			button.setEnabled(false);
			image = ImageManager.from(this.getActivity().getApplicationContext()).getDrawable(getActivity(), key + "_disabled");
			if (image != null)
			{
				button.setImageDrawable(image);
				result = 2;
			}
		}
		return result;
	}

	
	/**
	 * A menu already on screen is rebuilt for the festival now stored. A menu not yet shown reads
	 * it when its view is created.
	 */
	public final void onFestivalChanged()
	{
		// getView is null before the view exists. Detaching and attaching rebuilds the view
		// through onCreateView, and commitAllowingStateLoss lets this run even after the state was
		// saved.
		if (getView() != null)
			getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
	}

	/**
	 * Must be called before onCreateView for the width to be reported.
	 */
	public final void setLeftMenuListener(LeftMenuWidthListener oldLeftMenuListener)
	{
		leftMenuListener = oldLeftMenuListener;
	}


	/**
	 * Needed before any feature click, since the click listener dereferences this field.
	 */
	public final void setNavigator(FeatureNavigator new_navigator) {
		navigator = new_navigator;
	}
}
