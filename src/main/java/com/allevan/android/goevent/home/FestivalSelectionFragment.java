/*
 * Shows four image buttons and turns a tap into a result for the hosting activity. Three of the
 * buttons set RESULT_OK with a FESTIVAL_ID extra of "ps", "co" or "oe" and finish the activity.
 * The fourth opens a URL taken from string resources and sends back the festival id already stored
 * in shared preferences, leaving the activity open. Each button image is looked up by a name that
 * ends with the current language code, so every language can have its own artwork.
 */
package com.allevan.android.goevent.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.allevan.android.goevent.goframework.GoFragment;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

/**
 * A fragment to display the festival selection screen.
 */
public class FestivalSelectionFragment extends GoFragment implements View.OnClickListener
{
    /**
     * These fields are kept so that onClick can tell which button was tapped by comparing view
     * references.
     */
    private ImageView psButton;
    private ImageView coButton;
    private ImageView oeButton;
    private ImageView opButton;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View returnedView = p_inflater.inflate(R.layout.selection_festival, p_container, false);
        String currentLanguage = LanguageManager.from(getActivity()).getLanguageCode();

        // Set the PS button image.
        psButton = (ImageView) returnedView.findViewById(R.id.btn_ps);
        // Locale.US keeps the name independent of the device locale, and the language code is
        // appended after the final underscore.
        String buttonSrc = String.format(Locale.US, "primavera_button_0_%s", currentLanguage);
        setButtonImage(psButton, buttonSrc);
        psButton.setOnClickListener(this);
        
        // Set the CO button image
        coButton = (ImageView) returnedView.findViewById(R.id.btn_co);
        buttonSrc = String.format(Locale.US, "primavera_button_1_%s", currentLanguage);
        setButtonImage(coButton, buttonSrc);
        coButton.setOnClickListener(this);
        
        // Set the OE button image
        oeButton = (ImageView) returnedView.findViewById(R.id.btn_oe);
        buttonSrc = String.format(Locale.US, "primavera_button_2_%s", currentLanguage);
        setButtonImage(oeButton, buttonSrc);
        oeButton.setOnClickListener(this);
        
        // Set the OP button image
        opButton = (ImageView) returnedView.findViewById(R.id.btn_op);
        buttonSrc = String.format(Locale.US, "primavera_button_3_%s", currentLanguage);
        setButtonImage(opButton, buttonSrc);
        opButton.setOnClickListener(this);

        return returnedView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View p_v)
    {
    	// The preferences are only read in the fourth-button branch, to resend the previously
    	// stored choice.
    	SharedPreferences prefs = getActivity().getSharedPreferences("goevent", Context.MODE_PRIVATE);
    	Intent data = new Intent();
        if (p_v == psButton)
        {
        	data.putExtra("com.allevan.android.goevent.extra.FESTIVAL_ID", "ps");
        	// setResult must come before finish, or the caller would not receive the festival id.
        	getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        else if (p_v == coButton) 
        {
        	data.putExtra("com.allevan.android.goevent.extra.FESTIVAL_ID", "co");
        	getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        else if (p_v == oeButton) 
        {
        	data.putExtra("com.allevan.android.goevent.extra.FESTIVAL_ID", "oe");
        	getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
        else if (p_v == opButton)
        {
            // The URL is read from string resources and opened with ACTION_VIEW, so the system
            // picks the app that handles it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StringResources.getInstance(getActivity().getApplicationContext()).getString(100020)));
            startActivity(intent);
            // keep unchanged the previous choice
            data.putExtra("com.allevan.android.goevent.extra.FESTIVAL_ID", prefs.getString(PreferenceKeys.festivalSelectionKey(), null));
            // finish is not called here, so this result is delivered only when the user later
            // leaves the activity.
            getActivity().setResult(Activity.RESULT_OK, data);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getScreenName()
    {
        return "select_festival";
    }

    /**
     * Set the button image from the image whose name is given.
     * 
     * @param p_button
     *            The button to set the image on
     * @param p_imageName
     *            The image file name
     */
    private void setButtonImage(ImageView p_button, String p_imageName)
    {
        // get the drawable
        ImageManager imageManager = ImageManager.from(getActivity().getApplicationContext());
        // When no drawable matches the name, image is null.
        Drawable image = imageManager.getCompatDrawable(getActivity().getApplicationContext(), p_imageName);

        // store it
        if (image != null)
        {
            // The image is set only when one was found, so a missing name leaves the image from
            // the layout in place.
            p_button.setImageDrawable(image);
        }
    }
}
