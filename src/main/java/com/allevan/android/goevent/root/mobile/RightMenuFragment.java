/*
 * Drives the side menu with the user's info and favorites. onCreateView builds the action zone,
 * the user info area, the sponsor logo, the login and settings buttons and an optional
 * sync-favorites button. Subclasses supply the loader through initLoader and the adapter through
 * createAdapter. bindCursor takes a loaded cursor and updates the list, favorite count, share
 * button and empty frame. Refreshes come from resume, favorite changes and refresh, and each of
 * them calls initLoader again. Facebook session callbacks swap between the logged-in user view and
 * the login button, and sharing turns the adapter's cursor into text for the Facebook share
 * screen.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.c;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.drawable.DrawableStates;
import com.allevan.android.goevent.gcframework.drawable.EventDrawable;
import com.allevan.android.goevent.gcframework.drawable.IconDrawable;
import com.allevan.android.goevent.gcframework.util.BaseClickListener;
import com.allevan.android.goevent.gcframework.util.DateUtils;
import com.allevan.android.goevent.gcframework.view.AutoColorTextView;
import com.allevan.android.goevent.gcframework.widget.ActionzoneListener;
import com.allevan.android.goevent.gcframework.widget.GCActionzone;
import com.allevan.android.goevent.gcframework.widget.StatefulView;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.AccountManager;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.FavoriteChangeListener;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.LanguageManager;
import com.allevan.android.goevent.goframework.app.ReminderManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.binder.CursorBinder;
import com.allevan.android.goevent.goframework.facebook.FacebookSessionManager;
import com.allevan.android.goevent.goframework.facebook.FacebookShareFragment;
import com.allevan.android.goevent.goframework.facebook.ShareCallback;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.list.SelectionProvider;
import com.allevan.android.goevent.goframework.links.AppInfo;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.widget.adapter.ColumnCursorAdapter;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.facebook.FacebookCheckinFragment;
import com.allevan.android.goevent.modules.photobooth.PhotoFrameTakeActivity;
import com.allevan.android.primaverasound.R;

import java.util.Locale;

/**
 * Base fragment for the menu showing the user's info and favorites.
 */
public abstract class RightMenuFragment extends GoListFragment implements LoaderManager.LoaderCallbacks, ActionzoneListener, ShareCallback, FavoriteChangeListener {

    static final String TAG = RightMenuFragment.class.getSimpleName();

    /**
     * Created by createAdapter on the first bindCursor call and reused afterwards through
     * changeCursor; it stays null until then, which hideProgress and shareFavorites check.
     */
    protected ColumnCursorAdapter cursorAdapter;

    /**
     * 22 when opened as the right menu, 23 otherwise; set in onCreate and passed to destroyLoader
     * in onDestroy.
     */
    protected int loaderId;
    protected boolean isRightMenu;

    /**
     * Built without a looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it is used to coalesce refreshes.
     */
    protected Handler handler = new Handler();

    /**
     * True from beginLoading until finishLoading.
     */
    protected boolean loading = false;

    private TextView userName;
    private TextView userFavorites;
    private TextView userCheckin;

    /**
     * onLoggedIn shows the image, overlay and texts and hides facebookLoginLayout; onLoggedOut
     * does the reverse.
     */
    ImageView userImage;
    ImageView userImageOverlay;
    View facebookLoginLayout;
    View userInfoTextsLayout;

    /**
     * Holds the label, separator and share button built in onCreateView; its clicks arrive in
     * onActionClick.
     */
    private GCActionzone actionZone;

    /** Label of the reminder offset, or the default text when no reminder is set. */
    static String getSelectionLabel(RightMenuFragment fragment) {
        final StringResources sr = StringResources.getInstance(fragment.getActivity());
        String label;
        // An offset of -1 means no reminder, so the default label is shown.
        if (ReminderManager.getInstance(fragment.getActivity()).getReminderOffset() == -1L) {
            label = sr.getString(4412);
        } else {
            String name = ReminderManager.describeOffset(fragment.getActivity(),
                    ReminderManager.getInstance(fragment.getActivity()).getReminderOffset());
            // The described offset fills the placeholder of string 100514.
            label = String.format(Locale.US, sr.getString(100514), name);
        }
        return label;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // A missing arguments bundle counts as not being the right menu.
        if (getArguments() != null && getArguments().getBoolean("com.allevan.android.goevent.extras.EXTRA_IS_RIGHT_MENU", false)) {
            isRightMenu = true;
            loaderId = 22;
        } else {
            isRightMenu = false;
            loaderId = 23;
        }

        // Paired with removeListener in onDestroy.
        FavoritesManager.getInstance(getActivity().getApplicationContext()).addListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        final View view = inflater.inflate(R.layout.right_menu, container, false);

        // Action Bar
        this.actionZone = (GCActionzone) view.findViewById(R.id.actionzone_tools);
        this.actionZone.setActionzoneListener(this);
        final Drawable background = getResources().getDrawable(R.drawable.rightmenu_actionszone_background);
        this.actionZone.setBackgroundDrawable(background);
        // The zone's height follows the background drawable's minimum height.
        this.actionZone.getLayoutParams().height = background.getMinimumHeight();

        final GCActionzone actionZone = this.actionZone;

        final StringResources sr = StringResources.getInstance(getActivity());
        final int buttonPadding = getResources().getDimensionPixelSize(R.dimen.actionzone_item_vertical_padding);

        if (!TextUtils.isEmpty("467")) {
            SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("goevent", Context.MODE_PRIVATE);
            // The empty default means no stored festival, which never matches "ps", so no label is
            // added.
            String lastSelectedFestival = prefs.getString(PreferenceKeys.festivalSelectionKey(), "");

            if(lastSelectedFestival.equals("ps")) {
                actionZone.addLabel(sr.getString(100510));
            }
        }
        // A separator goes before the share button only when the zone already has more than one
        // child at this point.
        if (actionZone.getChildCount() > 1) {
            actionZone.addSeparator();
        }

        // Kept in a field so bindCursor can enable or dim it according to the favorite count.
        this.shareButton = actionZone.addButton(R.drawable.rightmenu_actionszone_button_share_android, R.id.action_bar_share,
                sr.getString(100509), buttonPadding);
        // The language code picks the localized sponsor and login images by drawable name.
        final String languageCode = LanguageManager.from(getActivity()).getLanguageCode();

        // User Info
        final Drawable background2 = getResources().getDrawable(R.drawable.userinfo_background);
        final View uiLayout = view.findViewById(R.id.userinfo_layout);
        uiLayout.setBackgroundDrawable(background2);
        // The layout is shorter than its background by the negative-margin dimension.
        uiLayout.getLayoutParams().height = background2.getMinimumHeight() - getResources().getDimensionPixelSize(R.dimen.ios7_negative_margin);

        // Sponsor/Logo
        final Drawable sponsorLogo = ImageManager.from(getActivity().getApplicationContext()).getCompatDrawable(getActivity().getApplicationContext(),
                String.format(Locale.US, "rightmenu_sponsor_button_%s", languageCode));
        // With no sponsor image for this language, the sponsor view is left as inflated.
        if (sponsorLogo != null) {
            final ImageView sponsor = (ImageView) view.findViewById(R.id.sponsor);
            sponsor.setImageDrawable(sponsorLogo);
            sponsor.setContentDescription(StringResources.getInstance(getActivity()).getString(100517));

            // The sponsor becomes clickable only when string 100516 is non-empty.
            if (TextUtils.isEmpty(StringResources.getInstance(getActivity()).getString(100516))) {
                sponsor.setClickable(false);
            } else {
                sponsor.setOnClickListener(sponsorClickListener);
            }
        }

        this.userImage = (ImageView) view.findViewById(R.id.user_image);
        userImageOverlay = (ImageView) view.findViewById(R.id.user_image_overlay);
        Drawable userImageOverlayDrawable = ImageManager.from(getActivity()).getDrawable(getActivity(), "rightmenu_userinfozone_userimageborder");
        userImageOverlay.setImageDrawable(userImageOverlayDrawable);

        this.userInfoTextsLayout = view.findViewById(R.id.userinfo_texts_layout);
        this.userName = (TextView) userInfoTextsLayout.findViewById(R.id.user_name);
        this.userFavorites = (TextView) userInfoTextsLayout.findViewById(R.id.user_favorites);
        this.userCheckin = (TextView) userInfoTextsLayout.findViewById(R.id.user_checkin);
        this.userCheckin.setVisibility(View.GONE);

        this.facebookLoginLayout = view.findViewById(R.id.facebook_login_layout);
        final ImageView facebookLoginButton = (ImageView) facebookLoginLayout.findViewById(R.id.facebook_login_button);
        Drawable drawableFacebookLoginButton = ImageManager.from(getActivity().getApplicationContext()).getCompatDrawable(getActivity().getApplicationContext(),
                String.format(Locale.US, "rightmenu_userinfozone_button_facebooklogin_%s", languageCode));
        facebookLoginButton.setImageDrawable(drawableFacebookLoginButton);
        facebookLoginButton.setContentDescription(StringResources.getInstance(getActivity()).getString(100518));
        // The login button and the sync-favorites button below both use a GoOnClickListener built
        // with argument 0.
        facebookLoginButton.setOnClickListener(new GoOnClickListener(this, (byte) 0));

        // Settings
        final ImageView settings = (ImageView) view.findViewById(R.id.settings);
        settings.setImageDrawable(new IconDrawable(getResources(), R.drawable.rightmenu_userinfozone_button_settings));
        settings.setOnClickListener(settingsClickListener);
        settings.setContentDescription(StringResources.getInstance(getActivity()).getString(100513));

        // Sets the empty image and message before any cursor arrives.
        showEmptyState(view, getActivity());

        // Paired with removeCallback in onDestroyView; the session callbacks write into the views
        // created here.
        FacebookSessionManager.getInstance(getActivity()).addCallback(getActivity(), this);

        emptyFrame = (ViewGroup) view.findViewById(R.id.empty_or_one_frame);
        // The sync button is added only when the feature flag is on and no user id is stored (-1);
        // otherwise nothing is added to emptyFrame here.
        if (ConfigManager.getInstance(getActivity()).getBoolean("feature_fav_sync")) {
            if (AccountManager.getInstance(getActivity()).getUserId() == -1) {
                AutoColorTextView empty = (AutoColorTextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.rightmenu_empty_button, emptyFrame, false);
                empty.setOnClickListener(new GoOnClickListener(this, (byte) 0));
                empty.setText(StringResources.getInstance(getActivity()).getString(100519));
                // The drawable is looked up by name at run time, and the same drawable serves both
                // the pressed and normal states.
                int backgroundId = getResources().getIdentifier("rightmenu_button_syncfavorites", "drawable", getActivity().getPackageName());
                EventDrawable stateList = new EventDrawable(getResources());
                Drawable backgroundNormal = getResources().getDrawable(backgroundId);
                stateList.addState(DrawableStates.PRESSED, backgroundNormal);
                stateList.addState(DrawableStates.NORMAL, backgroundNormal);
                empty.setBackgroundDrawable(stateList);
                empty.setColorStates(IconDrawable.getColorStates(getResources()));
                empty.setClickable(true);
                emptyFrame.addView(empty);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FacebookSessionManager.getInstance(getActivity()).removeCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume resets the empty state and restarts the loader.
        refresh();
    }

    /**
     * Builds a text of every favorite in the adapter's cursor and opens the Facebook share screen
     * with it. With no adapter, no cursor, a closed cursor or no rows it does nothing at all,
     * analytics included.
     */
    private void shareFavorites() {
        Intent facebookShare = FacebookShareFragment.createIntent(getActivity(),
                StringResources.getInstance(getActivity()).getString(1),
                null, AppInfo.getAppUrl(), null, null);
        // The type stored here is read back below to choose the text format.
        facebookShare.putExtra("com.allevan.android.goevent.fragment.TYPE", 1);

        // build the list of favorites from the adapter's cursor
        if (cursorAdapter != null && cursorAdapter.getCursor() != null &&
                !cursorAdapter.getCursor().isClosed() && cursorAdapter.getCursor().moveToFirst()) {
            Cursor cursor = cursorAdapter.getCursor();
            // 1 selects the single-line format; any other value selects the multi-line one.
            final int type = facebookShare.getIntExtra("com.allevan.android.goevent.fragment.TYPE", -1);
            final StringBuilder favorites = new StringBuilder();
            final StringBuilder buffer = new StringBuilder();

            // Counts titles since the last group heading; 0 suppresses the bullet before a group's
            // first title.
            int i = 0;
            final CursorFormatter titleFormat = cursorAdapter.createTitleBinder();
            cursorAdapter.createSubtitle2Binder();
            final CursorBinder<?> extraFormat = cursorAdapter.createExtraBinder(cursor);
            // moveToFirst above only checked that rows exist, so the cursor is rewound before
            // visiting every row.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                // The buffer still holds the last title: only the extra text may open a group.
                buffer.setLength(0);
                if (extraFormat != null) {
                    extraFormat.bind(getActivity().getApplicationContext(), cursor, buffer);
                }

                // A non-empty extra text opens a group. With type 1, groups are joined by " | "
                // and each heading is followed by " - ". Otherwise each heading sits on its own
                // line, with a blank line before it when it is not the first.
                if (buffer.length() > 0) {
                    if (type == 1) {
                        if (favorites.length() > 0) {
                            favorites.append(" | ");
                        }
                        favorites.append(buffer.toString());
                        favorites.append(" - ");
                    } else {
                        if (favorites.length() > 0) {
                            favorites.append("\n");
                        }
                        // start on a new line
                        favorites.append("\n");
                        favorites.append(buffer.toString());
                        favorites.append("\n");
                    }
                    i = 0;
                }

                // Type 1 separates titles within a group by a bullet: titles X and Y with no extra
                // text give "X • Y". The other format puts each title on its own bulleted line.
                if (type == 1) {
                    if (i > 0) {
                        favorites.append(" \u2022 ");
                    }
                } else {
                    favorites.append("\n").append("\u2022 ");
                }

                titleFormat.format(getActivity().getApplicationContext(), buffer, cursor);
                if (buffer.length() > 0) {
                    favorites.append(buffer.toString());
                }

                final String dateString = c.getString(cursor, "DateStart");
                final String timeStartId = c.getString(cursor, "TimeStart");
                final String timeEndId = c.getString(cursor, "TimeEnd");

                // A time range in parentheses is added only when both a start time and a start
                // date exist; DateStart supplies every date argument.
                if (!TextUtils.isEmpty(timeStartId) && !TextUtils.isEmpty(dateString)) {
                    favorites.append(" (");
                    favorites.append(DateUtils.formatTimeRange(getActivity().getApplicationContext(),
                            DateParser.parse(dateString), DateParser.parseTime(timeStartId),
                            DateParser.parse(dateString), DateParser.parseTime(timeEndId),
                            DateParser.parse(dateString)));
                    favorites.append(")");
                }
                i++;
            }

            final StringResources stringResources = StringResources.getInstance(getActivity().getApplicationContext());
            final String url = AppInfo.getAppUrl();
            final String siteName = stringResources.getString(1);
            // Type 1 puts string 4418, formatted with the favorites, into the args bundle already
            // on the share intent. Other types put string 4420 with the site name, favorites and
            // app URL into EXTRA_TEXT.
            if (type == 1) {
                final String message = stringResources.getString(4418, new Object[]{favorites.toString()});
                facebookShare.getBundleExtra("com.allevan.android.goevent.activity.EXTRA_ARGS").putString("com.allevan.android.goevent.extra.ARGS_MESSAGE", message);
            } else {
                final String text = stringResources.getString(4420, new Object[]{siteName, favorites, url});
                facebookShare.putExtra(Intent.EXTRA_TEXT, text);
            }

            facebookShare.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);

            startActivity(facebookShare);

            // Recorded only after a share screen was started, through both the trackEvent call and
            // a logged "share" event.
            AnalyticsTracker.getInstance(getActivity().getApplicationContext()).trackEvent("facebook",
                    "share_favorites", null);
            Bundle bundle = new Bundle();
            bundle.putString("event_service", "facebook");
            bundle.putString("event_type", AnalyticsTracker.formatEventType("share_favorites"));
            bundle.putString("event_identifier", null);
            AnalyticsTracker.getInstance(getActivity()).logEvent("share", bundle);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass's loader starts once the view exists.
        initLoader();
    }

    /**
     * Implemented by subclasses to start or restart their loader; onViewCreated, beginLoading and
     * refresh each call it.
     */
    protected abstract void initLoader();

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the loader started under loaderId and, matching onCreate, unregisters the
        // favorites listener.
        getActivity().getSupportLoaderManager().destroyLoader(this.loaderId);

        FavoritesManager.getInstance(getActivity().getApplicationContext()).removeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the Facebook session manager; request code 64206 also
        // tracks the /myfestival screen, but only while an activity is attached.
        if (requestCode == 64206) {
           if (getActivity() != null) {
                AnalyticsTracker.getInstance(getActivity()).trackScreen("/myfestival");
            }
        }
        FacebookSessionManager.getInstance(getActivity()).onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    protected final String getScreenName() {
        return "/myfestival";
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // nothing to do
    }

    // UI Handling

    public void finishLoading() {
        loading = false;
        hideProgress();
    }

    public void beginLoading() {
        // Restarts the loader before switching to the progress state.
        initLoader();
        loading = true;
        showProgress();
    }

    /**
     * Shows the loading state in place of the list until bindCursor shows the loaded favorites.
     */
    private void showProgress() {
        // Does nothing before the view is created or after it is destroyed.
        if (getView() != null) {
            final StatefulView stateful = (StatefulView) getView().findViewById(R.id.stateful_view);
            stateful.setState(669);
            getView().findViewById(android.R.id.list).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the favorites loaded last, or the empty state, in place of the loading state.
     */
    private void hideProgress() {
        // Does nothing until both a view and an adapter exist; applyCursor gets the adapter's
        // latest cursor.
        if (getView() != null && cursorAdapter != null) {
            applyCursor(getView(), cursorAdapter.getCursor(), null, null);
        }
    }

    @Override
    public final void onLoggedIn(final Context context, final Bundle data) {
        final Context c = getActivity();

        userImage.setVisibility(View.VISIBLE);
        userInfoTextsLayout.setVisibility(View.VISIBLE);
        userImageOverlay.setVisibility(View.VISIBLE);
        facebookLoginLayout.setVisibility(View.GONE);

        // The display name comes from the "name" entry of the session data.
        userName.setText(data.getString("name"));

        FacebookSessionManager.getInstance(context).loadProfilePicture(userImage);
    }

    @Override
    public final void onPending() {
        // A pending session is shown exactly like a logged-out one.
        onLoggedOut();
    }

    @Override
    public final void onLoggedOut() {
        // Clears the image and all texts, so no earlier user's data stays visible behind the login
        // layout.
        userImage.setVisibility(View.GONE);
        userImage.setImageDrawable(null);
        userInfoTextsLayout.setVisibility(View.GONE);
        userName.setText(null);
        userFavorites.setText(null);
        userCheckin.setText(null);
        userImageOverlay.setVisibility(View.GONE);
        facebookLoginLayout.setVisibility(View.VISIBLE);
    }

    public final void bindCursor(Cursor cursor, SelectionProvider<?> provider) {
        // Only a closed cursor is rejected; a null cursor still passes through to the adapter.
        if (getView() == null || (cursor != null && cursor.isClosed())) {
            return;
        }

        // The first cursor creates the adapter; later ones replace its cursor.
        if (cursorAdapter == null) {
            cursorAdapter = createAdapter(cursor);
        } else {
            cursorAdapter.changeCursor(cursor);
        }

        bindCursor(getView(), cursor, cursorAdapter, provider);

        int countFavorites = 0;
        if (cursorAdapter != null) {
            countFavorites = cursorAdapter.getCount();
        }

        // The favorite count comes from quantity string 100500 and is rendered as HTML.
        userFavorites.setText(Html.fromHtml(StringResources.getInstance(getActivity())
                .getQuantityString(100500, countFavorites, new Object[]{countFavorites})));
        // With no favorites, the share button is disabled and its drawable dimmed to alpha 84 of
        // 255.
        if (cursorAdapter.getCount() > 0) {
            shareButton.setEnabled(true);
            shareButton.getDrawable().setAlpha(255);
        } else {
            shareButton.setEnabled(false);
            shareButton.getDrawable().setAlpha(84);
        }
        
        // With sync enabled and a user id stored, the frame is hidden. Otherwise it shows only if
        // it has a child and the cursor is null or has at most one row: 1 row shows it, 2 rows
        // hide it.
        if (ConfigManager.getInstance(getActivity()).getBoolean("feature_fav_sync")) {
            if (AccountManager.getInstance(getActivity()).getUserId() != -1) {
                emptyFrame.setVisibility(View.GONE);
            } else {
                if ((cursor == null || cursor.getCount() <= 1) && emptyFrame.getChildCount() != 0) {
                    emptyFrame.setVisibility(View.VISIBLE);
                } else {
                    emptyFrame.setVisibility(View.GONE);
                }
            }
        } else {
            if ((cursor == null || cursor.getCount() <= 1) && emptyFrame.getChildCount() != 0) {
                emptyFrame.setVisibility(View.VISIBLE);
            } else {
                emptyFrame.setVisibility(View.GONE);
            }
        }
    }

    protected abstract ColumnCursorAdapter createAdapter(Cursor cursor);

    @Override
    public final void onFavoriteChanged(int type, int itemId, int state) {
        // Removing before posting collapses several changes made before the handler runs into a
        // single refresh.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /** Posted to refresh the menu after a favorite change. */
    private Runnable refreshRunnable = new Runnable() {

        @Override
        public void run() {
            refresh();
        }
    };

    /**
     * These initializers run when the fragment is constructed, before onCreateView attaches the
     * listeners.
     */
    private BaseClickListener sponsorClickListener = new SponsorClickListener(this);
    private BaseClickListener settingsClickListener = new SettingsClickListener(this);

    protected final void refresh() {
        // Nothing happens while detached. The empty state is reset only when a view exists, but
        // the loader restarts either way while attached.
        if (getActivity() != null) {
            if (getView() != null) {
                showEmptyState(getView(), getActivity());
            }
            initLoader();
        }
    }

    private static void showEmptyState(View view, Context context) {
        final StatefulView stateful = (StatefulView) view.findViewById(R.id.stateful_view);

        stateful.setEmptyImage(R.drawable.rightmenu_favoriteszone_nofavorites);

        stateful.setEmptyMessage(StringResources.getInstance(context).getString(100515));
    }

    @Override
    public final void onActionClick(final View view, final int actionId) {
        // Assumes the host is GOMainMobileActivity; only the check-in case uses the cast value.
        final GOMainMobileActivity mainActivity = (GOMainMobileActivity) getActivity();
        switch (actionId) {
            case R.id.action_bar_share:
                shareFavorites();
                break;
            // Opens FacebookCheckinFragment through UriRouter with an empty argument bundle.
            case R.id.action_bar_checkin:
                startActivity(
                        UriRouter.fragmentIntentWithArgs(
                                mainActivity,
                                FacebookCheckinFragment.class,
                                new Bundle()));
                break;
            case R.id.action_bar_musicrecommender:
                musicRecommenderListener.onClick(view);
                break;
            case R.id.action_bar_photo:
                final Intent photoFrameActivity = new Intent(getActivity(), PhotoFrameTakeActivity.class);
                photoFrameActivity.putExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", true);
                startActivity(photoFrameActivity);
                break;
            // Unknown action ids are ignored.
            default:
                break;
        }
    }

    private BaseClickListener musicRecommenderListener = new MusicRecommenderClickListener(this);
    /**
     * Assigned in onCreateView; bindCursor reads it only after confirming that a view exists.
     */
    private ViewGroup emptyFrame;
    /**
     * Assigned in onCreateView and enabled or dimmed in bindCursor.
     */
    private ImageView shareButton;
}
