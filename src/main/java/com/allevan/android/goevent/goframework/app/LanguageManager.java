/*
 * Chooses the app language index, keeps it in the "goevent" preferences, and exposes the matching
 * Locale and a three-letter code. The constructor restores or picks the index. setLanguage stores
 * a new index and reinitialises the application's managers.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.allevan.android.primaverasound.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class LanguageManager {
    private Context context;
    private Locale locale;
    private int languageIndex;
    private int languageCount;
    private String[] languageCodes;

    public LanguageManager(Context ctx) {
        this.context = ctx;

        List<String> languageList = Arrays.asList(this.context.getResources().getStringArray(R.array.language_code));
        this.languageCount = languageList.size();

        this.languageIndex = this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).getInt(PreferenceKeys.languageKey(), -1);

        // An index of -1 (never stored), or one outside the array, is replaced by the device
        // language's position in language_code, or by 0 if that language is absent, and then
        // stored. For example, a device language that is the third entry gives 2.
        if(this.languageIndex < 0 || this.languageIndex >= this.languageCount){
            this.languageIndex = languageList.indexOf(Locale.getDefault().getLanguage());

            if(this.languageIndex < 0){
                this.languageIndex = 0; // fall back to the first language
            }

            this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt(PreferenceKeys.languageKey(), this.languageIndex).commit();
        }
        this.languageCodes = TextUtils.split("eng,cat,spa", ",");

        // language_code and the fixed code list must have equal lengths. With three resource
        // entries the check passes; with four it throws, after the index has already been stored.
        if (this.languageCount != this.languageCodes.length)
            throw new IllegalArgumentException("LANGUAGES NUMBER : YOUR ARRAYS.XML AND CONFIG_ANDROID.JAVA DOES NOT MATCH");

        // The Locale comes from the resource code, while getLanguageCode reads the fixed list at
        // the same index.
        this.locale = new Locale(languageList.get(this.languageIndex));
    }

    public final int getLanguageIndex() {
        return this.languageIndex;
    }

    public final String getLanguageCode() {
        return this.languageCodes[this.languageIndex];
    }

    public final Locale getLocale() {
        return this.locale;
    }

    public final int getLanguageCount() {
        return this.languageCount;
    }

    /**
     * The index must be within 0 to count - 1. It is stored before languageList.get runs, so an
     * out-of-range index is saved and then throws, and the constructor later replaces it. Managers
     * and push setup are rebuilt after the locale changes.
     */
    public final void setLanguage(Context ctx, int index) {
        this.languageIndex = index;
        this.context.getSharedPreferences("goevent", Context.MODE_PRIVATE).edit().putInt(PreferenceKeys.languageKey(), index).commit();
        List<String> languageList = Arrays.asList(ctx.getResources().getStringArray(R.array.language_code));

        this.locale = new Locale(languageList.get(this.languageIndex));

        // Refresh the application state for the new locale
        {
            ((GoeventApplication) ctx.getApplicationContext()).initManagers();
            ((GoeventApplication) ctx.getApplicationContext()).setupGcm();
        }

        // Track the choice
        AnalyticsTracker.getInstance(ctx).trackEvent("user_settings_language", "change", getLanguageCode());
        AnalyticsTracker.getInstance(ctx).flush();
    }

    public static LanguageManager from(Context context) {
        return ((GoeventApplication) context.getApplicationContext()).getLanguageManager();
    }
}
