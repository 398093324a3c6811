/*
 * Holds one list row's child views and two reusable 128-char buffers; RssCursorAdapter.newView
 * creates it and stores it as the row view's tag.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.database.CharArrayBuffer;
import android.view.View;
import android.widget.TextView;

import greendroid.widget.AsyncImageView;

final class RssItemViewHolder {

	View 							headerView;
	TextView 						titleView;
	TextView 						subtitleView;
	TextView           				dateView;
	AsyncImageView     				imageView;
	CharArrayBuffer 				titleBuffer 	= new CharArrayBuffer(128);
    CharArrayBuffer 				subtitleBuffer 	= new CharArrayBuffer(128);
    
}
