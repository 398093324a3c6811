/*
 * Base list fragment for the detail screen of one schedule element. Subclasses supply the SQL
 * query, tab ids, tab titles and items. This class loads the element's row into a value map and
 * builds the header: tabs, title, subtitle, photo credit and image. It also adds a toolbar with
 * share and star actions. onCreateView reads the element id, runs loadDetails, fills the header,
 * sets the adapter and selects a tab, in that order. The starred flag is shared by the toolbar,
 * the star handler and onFavoriteChanged, which FavoritesManager calls between onCreate and
 * onDestroy.
 */
package com.allevan.android.goevent.modules.base.schedule;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.date.DateParser;
import com.allevan.android.goevent.gcframework.widget.GCToolbar;
import com.allevan.android.goevent.gcframework.widget.ToolbarOptionsListener;
import com.allevan.android.goevent.goframework.GoListFragment;
import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.app.FavoriteChangeListener;
import com.allevan.android.goevent.goframework.app.FavoritesEditor;
import com.allevan.android.goevent.goframework.app.FavoritesManager;
import com.allevan.android.goevent.goframework.app.ImageManager;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.formatter.CursorFormatter;
import com.allevan.android.goevent.goframework.database.SqliteDatabaseManager;
import com.allevan.android.goevent.goframework.facebook.FacebookShareFragment;
import com.allevan.android.goevent.goframework.links.AppInfo;
import com.allevan.android.goevent.goframework.links.LinkAction;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.goframework.share.PackageFilter;
import com.allevan.android.goevent.goframework.share.ShareAction;
import com.allevan.android.goevent.goframework.share.IntentOverride;
import com.allevan.android.goevent.goframework.share.ShareTargets;
import com.allevan.android.goevent.goframework.widget.item.CaptionsItem;
import com.allevan.android.goevent.intents.Destination;
import com.allevan.android.goevent.intents.UriRouter;
import com.allevan.android.goevent.modules.interactivemap.InteractiveMapFragment;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;
import greendroid.widget.a.c;
import greendroid.widget.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public abstract class DetailFragment extends GoListFragment implements ToolbarOptionsListener, FavoriteChangeListener
{
    /**
     * Tag for the warning logged when a list click fails to launch an activity.
     */
    private static final String                TAG                  = DetailFragment.class.getSimpleName();

    		/**
    		 * onStop clicks this view when it is set and visible.
    		 */
    		protected ViewGroup                footerView;

    /**
     * Read from the GOEVENT_ID argument in onCreateView, -1 when absent. It feeds the detail
     * query, share URLs, map arguments, favourites and the screen name.
     */
    private int                                elementId;

             /**
              * One TextView per id from getTabIds, in the same order; onSaveInstanceState stores
              * the index of the selected one.
              */
             Vector<View>                tabViews;

             /**
              * One slot per tab; setSize in onCreateView fills every slot with null.
              */
             Vector<ArrayList<c>> tabItems;

    /**
     * Set to a ScheduleAdapter in onCreateView; onItemClick does nothing while it is null.
     */
    d adapter;

             /**
              * Taken from the Title column in loadDetails, so it is null when the query returns no
              * row. Used in the header, the share text and as the favourite category name.
              */
             CharSequence                  title;

    private CharSequence                       subtitle;

    private CharSequence                       photoCredit;

    /** The table list view */
    ListView                                    listView;

    private TextView                           titleView;

    private TextView                           subtitleView;

    private TextView                           photoCreditView;

    private AsyncImageView                         imageView;

    /**
     * Last known favourite state of this element. Set in onCreateView and onFavoriteChanged and
     * read when toolbar items are built.
     */
    private boolean                       starred;

    private boolean							   shareEnabled;
    /**
     * When false, no star item is added, starred stays false and favourite changes are ignored.
     */
    protected boolean						   starEnabled;

    /**
     * Runnables for favourite changes are posted here instead of running inside the listener call.
     */
    private Handler                            handler              = new Handler();

    /**
     * Every column of the first row of the detail query, keyed by column name; read through
     * getField and createItem.
     */
    private HashMap<String, String>            values               = new HashMap<>();

                   /**
                    * Scanned by onFavoriteChanged for a row whose columnCount equals the changed
                    * refId.
                    */
                   ArrayList<CaptionsItem> items                = new ArrayList<>();

    /**
     * Item type whose favourite changes update rows in items; stays -1 unless the constructor sets
     * it.
     */
    private int                                sectionType          = -1;

    /**
     * Passed to ImageManager.loadImage with the element image in onCreateView.
     */
    private int                                placeholderRes;

    private View.OnFocusChangeListener         tabFocusListener     = new DetailFocusListener(this);

             View.OnClickListener          tabClickListener     = new TabClickListener(this);

             CompoundButton.OnCheckedChangeListener checkedListener = new FavoriteCheckListener(this);

    /**
     * Fixed at 3, so the header switch reads HeaderStyleSwitchMap.styles at index 2.
     */
    private int                                headerStyle          = 3;

             /**
              * Chooses the favourite id set, the map and share arguments, the fallback share image
              * and the screen-name part.
              */
             int                                elementType;


    public DetailFragment(int type)
    {
        // Share and star both start enabled.
        this(type, true, true);
    }

    public DetailFragment(int type, boolean enableShare, boolean enableStar)
    {
        elementType = type;

        // Type 0 gives sectionType 1 and type 2 gives 3. Every other type keeps -1, so the row
        // branch of onFavoriteChanged then matches only itemType -1.
        switch (type)
        {
            case 0:
                sectionType = 1;
                break;

            case 2:
                sectionType = 3;
                break;

            default:
                break;
        }

        placeholderRes = R.drawable.participant0;
        
        shareEnabled = enableShare;
        starEnabled = enableStar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The instance and its fields survive configuration changes, but onCreateView still runs
        // again and reloads the details.
        setRetainInstance(true);

        // Registration lets onFavoriteChanged track the star. onDestroy removes it so the manager
        // stops calling a destroyed fragment.
        FavoritesManager.getInstance(getActivity()).addListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        FavoritesManager.getInstance(getActivity()).removeListener(this);
    }

    @Override
    public void createToolbarOptions(GCToolbar toolbar)
    {
    	if(shareEnabled)
    	{
	        final StringResources stringResources = StringResources.getInstance(getActivity().getApplicationContext());
	
	        // The share text is format string 8107 filled with title, then the app name (string
	        // 1), then the app URL. It is reused both as EXTRA_TEXT and as the body of the
	        // Facebook share intent.
	        final String url = AppInfo.buildAppUrl(true);
	        final String name = stringResources.getString(1);
	        final String detail = String.format(Locale.US, StringResources.getInstance(getActivity().getApplicationContext())
	                .getString(8107), title, name, url);
	
	        Intent defaultIntent = new Intent(Intent.ACTION_SEND);
	        defaultIntent.setType("text/plain");
	        defaultIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
	                stringResources.getString(8105, new Object[]{name}));
	        defaultIntent.putExtra(android.content.Intent.EXTRA_TEXT, detail);
	        
	        ShareTargets targets = new ShareTargets(getActivity().getApplicationContext(), defaultIntent);
	        
	        final ShareAction shareAction = new ShareAction(getActivity(), "share_detail", getScreenName());
	        
	        String fbHref = ConfigManager.getInstance(getActivity().getApplicationContext()).getString("facebook_attachment_href");
	        // Only a template containing %d receives the id. For example, a template ending
	        // "id-%d" with elementId 42 ends in "id-42".
	        if(fbHref != null && fbHref.contains("%d"))
	        {
	        	fbHref = String.format(Locale.US, fbHref, elementId);
	        }
	        
	        String fbImage = ConfigManager.getInstance(getActivity().getApplicationContext()).getString("facebook_attachment_image");
	        // A configured, non-blank image template takes priority. Otherwise a built-in template
	        // is chosen by elementType (0, 2, 5 or 4), and any other type gets null.
	        if(fbImage != null && !TextUtils.isEmpty(fbImage.trim()))
	        {
	        	if(fbImage.contains("%d"))
	        	{
	        		fbImage = String.format(Locale.US, fbImage, elementId);
	        	}
	        }
	        else
	        {
		        switch (elementType)
		        {
		            case 0:
		                fbImage = "http://api1.images.example/goevent/schedule/picture/festival-2014/event/id-%d/normal/hires";
		            break;
		            case 2:
		            	fbImage = "http://api1.images.example/goevent/schedule/picture/festival-2014/participant/id-%d/normal/hires";
		            	break;
		            case 5:
		            	fbImage = "http://api1.images.example/goevent/schedule/picture/festival-2014/serie/id-%d/normal/hires";
		            	break;
		            case 4:
		            	fbImage = "http://api1.images.example/goevent/schedule/picture/festival-2014/venue/id-%d/normal/hires";	
		            	break;
					default:
						fbImage = null;
		        }
	        
	        	// Null for unlisted types, so there is nothing to format and the share intent gets
	        	// a null image.
	        	if(fbImage != null)
	        	{
	        		fbImage = String.format(Locale.US, fbImage, elementId);
	        	}
	        }
	        
	        // The Facebook share intent is wrapped as an override, and the package filter is added
	        // after it, before both go to the share action.
	        targets.add(IntentOverride.create(getActivity(), FacebookShareFragment.createIntent(getActivity().getApplicationContext(), title, subtitle, fbHref, fbImage, detail)));
	        targets.add(new PackageFilter("com.facebook.katana"));
	
	        shareAction.setTargets(defaultIntent, targets);
	
	        // The share action view is added with string 1427 as its label.
	        toolbar.addItem(shareAction.onCreateActionView(), StringResources.getInstance(getActivity()
	                .getApplicationContext()).getString(1427));
    	}
    	// The star that onToolbarItemSelected handles, drawn from the cached starred flag.
    	if(starEnabled)
    	{
    		toolbar.addItem(starred ? R.drawable.gd_action_bar_star : R.drawable.ic_action_bar_star_unchecked, R.id.action_bar_star, null);
    	}
    }

    @Override
    public void onToolbarItemSelected(View item, int key)
    {
        switch (key)
        {	
       		case R.id.action_bar_star:
       			ImageView icStar = (ImageView)item;
       		
       			// starred is not flipped here; it changes only when onFavoriteChanged reports the
       			// new state. The icon is switched at once. Each branch commits the editor it got
       			// from getStore, with the title string (or null) as category.
       			if(starred)
       			{
       				getStore().removeFromCategory(title == null ? null : title.toString(), elementType, elementId).commit();
                    icStar.setImageResource(R.drawable.ic_action_bar_star_unchecked);
       			}
       			else
       			{
       				// Only a GOMainMobileActivity host plays the favorite animation.
       				if(!isTablet())
           			{
           				((GOMainMobileActivity)getActivity()).onFavoriteToggledOn();
           			}
       				
   					getStore().addToCategory(title == null ? null : title.toString(), elementType, elementId).commit();
                    icStar.setImageResource(R.drawable.gd_action_bar_star);
       			}
       			break;
       			
       		// Opens map 1 with arguments that ask it to show the annotation for this element's
       		// type and id.
       		case R.id.action_bar_locate:
                Bundle args = new Bundle();

                args.putInt("com.allevan.android.goevent.extra.MAP_ID", 1);
                args.putInt("com.allevan.android.goevent.extra.ELEMENT_TYPE", elementType);
                args.putInt("com.allevan.android.goevent.extra.ELEMENT_ID", elementId);
                args.putString(InteractiveMapFragment.actionKey, "com.allevan.android.goevent.action.SHOW_ANNOTATION");

                // This goes through the overridden startActivity, so a launch failure is not
                // reported.
                startActivity(UriRouter.fragmentIntentWithArgs(getActivity().getApplicationContext(), InteractiveMapFragment.class, args));
       			break;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root of this layout must be a FrameLayout, because the toolbar attaches to it with a
        // cast below.
        View root = inflater.inflate(R.layout.go_syncing_list, container, false);
        
        Bundle args = getArguments();

        // getArguments must not be null here. A missing id gives -1, which then goes into the
        // query and favourite lookups.
        elementId = args.getInt("com.allevan.android.goevent.extra.GOEVENT_ID", -1);
        // The star starts from the stored favourites (events for type 0, participants for 2).
        FavoritesManager favorites = FavoritesManager.getInstance(getActivity());
        // Favourite ids are held as strings, so the int id is converted before contains. Any
        // non-zero type is checked against participant ids. With starEnabled false the store is
        // not consulted.
        starred = starEnabled && (elementType == 0 ? favorites.getEventIds() : favorites.getParticipantIds()).contains(Integer.toString(elementId));
        
        listView = (ListView) root.findViewById(android.R.id.list);
        // Taps on rows reach onItemClick.
        listView.setOnItemClickListener(this);

        LayoutInflater layoutInflater = inflater;

        View header = layoutInflater.inflate(R.layout.details_header, null, false);

        ViewGroup headerLayout = (ViewGroup) header.findViewById(R.id.details_header);
        ViewGroup headerTabs = (ViewGroup) header.findViewById(android.R.id.tabs);

        tabItems = new Vector<ArrayList<c>>();
        // The tab count from getTabIds decides the slot count; the slots start as null.
        tabItems.setSize(getTabIds().length);

        tabViews = new Vector<View>();
        for (final int tabId : getTabIds())
        {
            String name = getTabTitle(tabId);

            TextView tab = (TextView) getActivity().getLayoutInflater().inflate(R.layout.detail_tab_indicator, headerTabs, false);
            tab.setText(name);
            // Clicks and focus gains both end in tabClickListener, so keyboard focus selects a tab
            // as a click would.
            tab.setOnClickListener(tabClickListener);
            tab.setOnFocusChangeListener(tabFocusListener);
            tab.setFocusable(true);
            headerTabs.addView(tab);

            tabViews.add(tab);
        }

        // Must run after elementId is read and before the header is filled, because it sets title,
        // subtitle and photoCredit.
        loadDetails();
        
        // inflate the header layout for the configured style
        boolean noHeader = false;

        View layout = null;
        
        // Style 2 picks the vertical layout and 1 shows no header. Any other value picks the
        // horizontal layout.
        switch (HeaderStyleSwitchMap.styles[headerStyle - 1])
        {
            default:
                layout = getActivity().getLayoutInflater().inflate(R.layout.details_header_horizontal, headerLayout, false);
                break;

            case 2:
                layout = getActivity().getLayoutInflater().inflate(R.layout.details_header_vertical, headerLayout, false);
                break;

            case 1:
                layout = null;
                noHeader = true;
                break;
        }

        if (layout != null)
        {
            headerLayout.addView(layout);
        }

        // noHeader is set only by case 1, so layout is non-null inside this block.
        if (!noHeader)
        {

            titleView = (TextView) layout.findViewById(R.id.main_desc_title);
            subtitleView = (TextView) layout.findViewById(R.id.main_desc_subtitle);
            photoCreditView = (TextView) layout.findViewById(R.id.main_desc_photo_credit);
            imageView = (AsyncImageView) layout.findViewById(R.id.main_desc_image);

            // Each header view is optional in the layout. An empty value hides its view rather
            // than showing blank text.
            if (titleView != null)
            {
                if (TextUtils.isEmpty(title))
                {
                    titleView.setVisibility(View.GONE);
                }
                else
                {
                    titleView.setText(title);
                }
            }

            if (subtitleView != null)
            {
                if (TextUtils.isEmpty(subtitle))
                {
                    subtitleView.setVisibility(View.GONE);
                }
                else
                {
                    subtitleView.setText(subtitle);
                }
            }

            if (photoCreditView != null)
            {
                if (TextUtils.isEmpty(photoCredit))
                {
                    photoCreditView.setVisibility(View.GONE);
                }
                else
                {
                    photoCreditView.setText(photoCredit);
                }
            }

            if (imageView != null)
            {
                imageView.a(getResources().getInteger(R.integer.image_density));
                ImageManager.from(getActivity().getApplicationContext()).loadImage(imageView, elementType, elementId, placeholderRes);
            }
        }
        
        //bind the action bar
        GCToolbar toolbar = new GCToolbar(getActivity(), this);
        // Attaching a new GCToolbar calls back into createToolbarOptions for its items.
        toolbar.attachTo((FrameLayout)root);
        
        //finalize the listview
        
        listView.addHeaderView(header, null, false);
        // The header added just above is not selectable and is counted by getHeaderViewsCount,
        // which onItemClick subtracts.
        listView.setDividerHeight(0);

        adapter = new ScheduleAdapter(this, getActivity());
        listView.setAdapter(adapter); 

        // The saved tab index is clicked when present, otherwise the first tab. Either way, the
        // initial selection runs through the same listener as a user tap.
        if (tabViews.size() > 0)
        {
            if (savedInstanceState != null && savedInstanceState.containsKey("detail_selected_tab"))
            {
                tabClickListener.onClick(tabViews.get(savedInstanceState.getInt("detail_selected_tab")));
            }
            else
            {
                tabClickListener.onClick(tabViews.firstElement());
            }
        }
        
        return root;
    }
    
    @Override
    public void onStop()
    {
        super.onStop();

        // A visible footer is clicked programmatically, so its click handler runs when the
        // fragment stops.
        if (footerView != null && footerView.getVisibility() == View.VISIBLE)
        {
            footerView.performClick();
        }
    }

    private void loadDetails()
    {
        // getQuery's format slot receives elementId with Locale.US. For example, a query with one
        // %d and elementId 12 gets 12 in that slot.
        String sql = String.format(Locale.US, getQuery(), elementId);

        SQLiteDatabase database = SqliteDatabaseManager.getInstance(getActivity()).getDatabase();

        Cursor c = DateParser.rawQuery(database, sql);

        if (c != null)
        {
            // Only the first row is read. With no row, values keeps whatever it held, so on a
            // first load title and subtitle stay null.
            if (c.moveToFirst())
            {
                String[] columns = c.getColumnNames();
                int length = columns.length;
                for (int i = 0; i < length; ++i)
                {
                    String key = columns[i];
                    values.put(key, android.support.v4.content.c.getString(c, key));
                }
            }

            // The cursor is closed here, so every needed value must already be copied into values.
            c.close();
        }

        // Assign values to normal fields
        title = values.get("Title");
        subtitle = values.get("Subtitle");

        CharSequence credit = values.get("PhotoCredit");
        // Example: a credit of "Studio" becomes "© Studio". Empty or null credits are kept as they
        // are, so the header hides them.
        if (!TextUtils.isEmpty(credit))
        {
            credit = "\u00A9 " + credit;
        }

        photoCredit = credit;
    }

    /**
     * Returns null for any column the detail query did not select.
     */
    protected final String getField(String key)
    {
        return values.get(key);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        if (tabViews != null)
        {
            // If more than one tab reports selected, the last index wins.
            for (int i = 0; i < tabViews.size(); ++i)
            {
                if (tabViews.get(i).isSelected())
                {
                    outState.putInt("detail_selected_tab", i);
                }
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        FragmentActivity activity = getActivity();
        // Menus are rebuilt on every resume.
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void startActivity(Intent intent)
    {
        // Any exception from launching is caught and dropped, so callers see no error and nothing
        // opens.
        try
        {
            super.startActivity(intent);
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = null;
        Destination dst = null;

        if (adapter != null)
        {
            // fix offsets if we have headers
            position -= listView.getHeaderViewsCount();

            c object = (c) adapter.getItem(position);
            // Items whose b() is neither a LinkAction nor a Destination leave both intent and dst
            // null, so the tap does nothing.
            if (object != null && object.b() instanceof LinkAction)
            {
                LinkAction action = (LinkAction) object.b();

                intent = action.intent;

                AnalyticsTracker.getInstance(getActivity().getApplicationContext()).trackEvent(
                        AnalyticsTracker.getLinkCategory(action.type),
                        "view_link",
                        action.label);
            }
            else if (object != null && object.b() instanceof Destination)
            {
                dst = (Destination) object.b();
            }

            if (intent != null)
            {
                // A FOR_RESULT_ID extra switches to startActivityForResult with that request code.
                // An absent extra gives -1 and a plain start.
                int requestCode = intent.getIntExtra("com.allevan.android.goevent.extra.FOR_RESULT_ID", -1);
                try
                {
                    if (requestCode == -1)
                    {
                        startActivity(intent);
                    }
                    else
                    {
                        startActivityForResult(intent, requestCode);
                    }
                }
                catch (Exception e)
                {
                    Log.w(TAG, "Unable to launch activity :", e);
                }
            }
            else if (dst != null)
            {
                // Destinations open as fragments with their own activity class and arguments.
                openFragment(this, dst.activityClass, dst.arguments);
            }
        }
    }

    public final int getElementId()
    {
        return elementId;
    }

    /**
     * Attaches a new toolbar, so its items are built again from the current state (such as the
     * starred flag).
     */
    final void refresh()
    {
        if (getView() != null && getActivity() != null)
        {
            new GCToolbar(getActivity(), this).attachTo((FrameLayout) getView());
        }
    }

    FavoritesEditor getStore()
    {
        // Each call returns a new editor, so a change takes effect only when its commit is called
        // on that same editor.
        return FavoritesManager.getInstance(getActivity().getApplicationContext()).edit();  
    }

    @Override
    public final void onFavoriteChanged(int refId, int itemType, int action)
    {

        // Changes of this element's own type update the star. Changes of sectionType update
        // matching rows in items instead.
        if (starEnabled && itemType == elementType)
        {

            // Actions 1 and 3 count as starred; any other action value counts as not starred.
            boolean newStarred = (action == 1 || action == 3);
            if (newStarred != starred)
            {
                starred = newStarred;

                // A reload is posted only when the flag actually changes, so repeated notices of
                // the same state cause no work.
                handler.post(new ReloadRunnable(this, newStarred));
            }
        }
        else if (starEnabled && itemType == sectionType)
        {
            // find the event in the list

            int count = items.size();
            // Only the first row whose columnCount equals refId is updated, then the loop stops.
            for (int i = 0; i < count; ++i)
            {
                CaptionsItem item = items.get(i);
                if (item.columnCount == refId)
                {
                    item.expanded = (action == 1
                            || action == 3);

                    handler.post(new NotifyAdapterRunnable(this));
                    break;
                }
            }

        }
    }
    
    /**
     * Builds one captions item from the current cursor row. Each key is a column name or a
     * CursorFormatter, paired by index with a caption string id in texts; a length mismatch
     * throws.
     */
    protected static CaptionsItem createItemFromCursor(Context ctx,  ArrayList<c> actions, Cursor c, int[] texts, Object[] keys)
    {
        if (keys.length != texts.length)
        {
            throw new IllegalArgumentException("Captions and texts have not the same length");
        }

        // args interleaves caption and text, so two pairs need four slots: [caption0, text0,
        // caption1, text1].
        final int size = (texts.length * 2);

        CaptionsItem item = null;

        StringResources resources = StringResources.getInstance(ctx);

        boolean empty = true;
        String[] args = new String[size];

        StringBuilder sb = new StringBuilder();

        // Example: keys {"Venue", formatter} with texts {a, b} puts the Venue value in args[1] and
        // the formatted text in args[3]. The captions for a and b land in args[0] and args[2] only
        // when those values are non-empty.
        for (int i = 0; i < size; i += 2)
        {
            if (keys[i / 2] instanceof String)
            {
                args[i + 1] = android.support.v4.content.c.getString(c, (String) keys[i / 2]);
            }
            else if(keys[i / 2] instanceof CursorFormatter)
            {
            	CursorFormatter f = (CursorFormatter)keys[i / 2];
            	
            	args[i + 1] = f.format(ctx, sb, c).toString();
            }

            if (!TextUtils.isEmpty(args[i + 1]))
            {
                // we got an hit on this index
                args[i] = resources.getString(texts[i / 2]);

                // A pair counts only when both the value and its caption are non-empty.
                if (!TextUtils.isEmpty(args[i]))
                {
                    empty = false;
                }
            }
        }

        // If no pair counted, null is returned and nothing is added to actions.
        if (!empty)
        {
            item = new CaptionsItem();

            item.setCaptionsAndTexts(args);
            actions.add(item);
        }

        return item;
    }

    /**
     * Same as createItemFromCursor but reads String keys from values. It always reads exactly two
     * pairs, so keys and texts need at least two entries each.
     */
    protected final CaptionsItem createItem(Context ctx,  ArrayList<c> actions, int[] texts, Object[] keys)
    {
        final int size = (2 * 2);

        CaptionsItem item = null;

        StringResources resources = StringResources.getInstance(ctx);

        boolean empty = true;
        String[] args = new String[size];
        
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < size; i += 2)
        {
            if (keys[i / 2] instanceof String)
            {
                args[i + 1] = values.get((String) keys[i / 2]);
            }
            else if(keys[i / 2] instanceof CursorFormatter)
            {
            	sb.setLength(0);
            	
            	args[i + 1] = sb.toString();
            }

            if (!TextUtils.isEmpty(args[i + 1]))
            {
                // we got an hit on this index
                args[i] = resources.getString(texts[i / 2]);

                if (!TextUtils.isEmpty(args[i]))
                {
                    empty = false;
                }
            }
        }

        if (!empty)
        {
            item = new CaptionsItem();

            item.setCaptionsAndTexts(args);
            actions.add(item);
        }

        return item;
    }

    protected abstract String      getTabTitle(int tab);

    /**
     * Must contain a format slot for elementId, since loadDetails fills it with String.format.
     */
    protected abstract String      getQuery();

    protected abstract ArrayList   getItems(int tab);

    /**
     * Called for both the tab views and the tabItems size; its order is the tab index order saved
     * across instances.
     */
    protected abstract int[]       getTabIds();

	@Override
	public final String getScreenName()
	{
		// Example: element type name "event" with id 7 gives "/schedule/detail/event/7".
		return String.format(Locale.US, "/schedule/detail/%s/%s", PreferenceKeys.getNameForKey(elementType), elementId);
	}
}
