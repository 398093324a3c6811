/*
 * Shares a tweet text through installed Twitter clients. The constructor builds one plain-text
 * SEND intent and a target list filtered to the Twitter client packages. createShareAction and
 * sendTweet read that list, which is built once, while shareTweet builds a fresh list on each
 * call. Each method branches on how many clients match: with none it opens the store page, and
 * with some it launches a client directly or offers a chooser.
 */
package com.allevan.android.goevent.goframework.links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.allevan.android.goevent.goframework.app.AnalyticsTracker;
import com.allevan.android.goevent.goframework.app.StringResources;
import com.allevan.android.goevent.goframework.share.ShareAction;
import com.allevan.android.goevent.goframework.share.ShareTargetFilter;
import com.allevan.android.goevent.goframework.share.ShareTargets;

public final class TweetSharer {
    private Intent shareIntent;
    private ShareTargets shareTargets;

    public TweetSharer(Context context, String tweet) {
        this.shareIntent = new Intent("android.intent.action.SEND");
        this.shareIntent.setType("text/plain");
        this.shareIntent.putExtra("android.intent.extra.TEXT", tweet);
        this.shareTargets = new ShareTargets(context, this.shareIntent);
        this.shareTargets.setFilter(new ShareTargetFilter(ExternalApps.twitterClientPackages));
    }

    /**
     * Returns null unless at least two targets match; with a single installed client, for example,
     * no action is offered.
     */
    public final ShareAction createShareAction(Context context) {
        if (this.shareTargets.getCount() > 1) {
            ShareAction shareAction = new ShareAction(context, "tweet", null);
            shareAction.setTargets(this.shareIntent, this.shareTargets);
            return shareAction;
        }
        return null;
    }

    /**
     * Recounts targets at call time, so a client installed after construction is picked up. With
     * one or more targets it always shows the chooser dialog, even for a single client.
     */
    public final void shareTweet(Context context, FragmentManager supportFragmentManager) {
        ShareTargets shareTargets = new ShareTargets(context, this.shareIntent);
        shareTargets.setFilter(new ShareTargetFilter(ExternalApps.twitterClientPackages));
        if (shareTargets.getCount() == 0) {
            // No Twitter client installed: open its store page
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.twitter.android")));
            } catch (ActivityNotFoundException e) {
                // Reached when no app handles the market: URI; the user gets a short toast
                // instead.
                android.support.v4.content.c.showShortToast(context, StringResources.getInstance(context).getString(1428), -1);
            }
        } else {
            ShareDialogFragment.newInstance(this.shareIntent).show(supportFragmentManager, "ALERT_TWEET_DIALOG");
        }
    }

    public final void sendTweet(Context context) {
        // Analytics are recorded before the target count is checked, so a tweet attempt is logged
        // even when no client is installed or nothing is launched.
        AnalyticsTracker.getInstance(context).trackSocialEvent("twitter", "tweet", null);
        Bundle bundle = new Bundle();
        bundle.putString("event_service", "twitter");
        bundle.putString("event_type", AnalyticsTracker.formatEventType("tweet"));
        bundle.putString("event_identifier", null);
        AnalyticsTracker.getInstance(context).logEvent("share", bundle);
        // With two or more targets neither case matches, and the method returns without launching
        // anything.
        switch (this.shareTargets.getCount()) {
        	case 0:
	            // No Twitter client installed: open its store page
	            try {
	                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.twitter.android")));
	            } catch (ActivityNotFoundException e2) {
	                android.support.v4.content.c.showShortToast(context, StringResources.getInstance(context).getString(1428), -1);
	            }
	            return;
	        	case 1:
	            // Exactly one client: launch it directly
	            try {
	                // The first target's intent factory turns the shared SEND intent into one
	                // aimed at that single client.
	                context.startActivity(this.shareTargets.getFirstTarget().intentFactory.createIntent(this.shareIntent));
	            } catch (ActivityNotFoundException e3) {
	                android.support.v4.content.c.showShortToast(context, StringResources.getInstance(context).getString(1428), -1);
	            }
        }
    }
}
