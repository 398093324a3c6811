/*
 * Parses an XML feed whose tag names and date pattern come from ConfigManager keys, and
 * bulk-inserts one row per item into RssContract.CONTENT_URI. insertItems first builds a DOM from
 * the stream. It then walks each item element's direct children, mapping any child whose name
 * matches a configured key (ignoring case) to a column. Each row also gets an _id taken from a
 * hash of its link, title or content. It also gets an rss_type equal to the absolute hash of the
 * feedType string passed at construction, the value RssListFragment filters on.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.allevan.android.goevent.gcframework.util.ChainedIOException;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
import com.allevan.android.goevent.goframework.app.ConfigManager;
import com.allevan.android.goevent.goframework.provider.RssContract;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class that represents the configured RSS format.
 */
public final class ConfiguredRssFeed extends FeedSource {

	private final String feedType;
	private Context context;
	
	public ConfiguredRssFeed(Context context, String feedType) {
		this.context 	= context;
		this.feedType 	= feedType;
	}
	
	@Override
	public final String getUrl() {
		// Returns the constructor's feedType string unchanged; RssService uses whatever this
		// returns as the address for its HTTP GET.
		return feedType;
	}

	@Override
	public final int insertItems(InputStream is, ContentResolver cr) throws ChainedIOException {

		Document doc 				= null;

		try {

			DocumentBuilderFactory dbf 	= DocumentBuilderFactory.newInstance();
			// Refuse external entities where the parser supports it
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) { /* Not supported */ }
			DocumentBuilder db			= dbf.newDocumentBuilder();
			doc 						= db.parse(is);

		} catch (Exception e) {

			// Any parse or I/O failure, including a malformed document, becomes a
			// ChainedIOException carrying only the message, and no rows are inserted.
			throw new ChainedIOException(e.getMessage());
		}
		
		ConfigManager cm 				= ConfigManager.getInstance(context);
		
		// Constants date format
		SimpleDateFormat sdf            = new SimpleDateFormat(cm.getString("rss_item_date_format"), Locale.US);

		// Read the content : this may take a while
		List<ContentValues> data        = new LinkedList<ContentValues>();
		// getElementsByTagName returns matching elements at any depth in document order, so nested
		// elements with the configured item name also become rows.
		NodeList items                  = doc.getElementsByTagName(cm.getString("rss_items"));

		for (int i=0; i<items.getLength(); ++i) {

			ContentValues cv        	= new ContentValues();
			NodeList itemContent    	= items.item(i).getChildNodes();

			for (int j=0; j<itemContent.getLength(); ++j) {

				Node currentNode		= itemContent.item(j);
				String nodeName     	= currentNode.getNodeName();

				// These are separate ifs, not else-if, so a node whose name matches several
				// configured keys fills each matching column; a later node with the same name
				// overwrites the earlier value in cv.
				if (nodeName.equalsIgnoreCase(cm.getString("rss_item_title")))
					cv.put("title", 	android.support.v4.content.c.getTextContent(currentNode));

				if (nodeName.equalsIgnoreCase(cm.getString("rss_item_subtitle")))
					cv.put("subtitle", 		StreamUtils.toPlainText(android.support.v4.content.c.getTextContent(currentNode)));

				// Three rewrites run in order. An iframe's width="N"...height="N" pair becomes
				// width="240" and the text between them is dropped, so src="x" width="560"
				// height="315" turns into src="x" width="240". A width declaration is removed from
				// style attributes, so style="color:red;width: 300px;margin:0" becomes
				// style="color:red;margin:0". Everything from the first <object to the last
				// </object> on one line is deleted.
				if (nodeName.equalsIgnoreCase(cm.getString("rss_item_content")))
					cv.put("content", 		
					android.support.v4.content.c.getTextContent(currentNode)
					.replaceAll("iframe([^>]*)width=\"\\d+\"([^>]*)height=\"\\d+\"", "iframe$1width=\"240\"")
					.replaceAll("style=\"([^\">]*)width\\:\\s*[^;>\"]+;?([^\">]*)\"", "style=\"$1$2\"")
					.replaceAll("<object.*</object>", ""));

				if (nodeName.equalsIgnoreCase(cm.getString("rss_item_content_url")))
					cv.put("content_url", 	android.support.v4.content.c.getTextContent(currentNode));

				if (nodeName.equalsIgnoreCase(cm.getString("rss_item_date"))) {

					// One formatter both parses with the configured pattern and formats the stored
					// value, so the parse pattern is restored before each date node and swapped
					// for the fixed output pattern afterwards.
					sdf.applyPattern(cm.getString("rss_item_date_format"));

					Date date = null;
					try {
						date = sdf.parse(android.support.v4.content.c.getTextContent(currentNode));
					}
					catch (ParseException e) { /* Do nothing */ }

					// Storing dates as yyyy-MM-dd HH:mm:ss makes text order match time order,
					// which the list's date DESC sort relies on; a date that fails to parse leaves
					// the row with no date key.
					sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
					if (date != null)
						cv.put("date", sdf.format(date));

				}

				if (nodeName.equalsIgnoreCase(cm.getString("rss_item_image_url")))
					cv.put("thumbnail_url", android.support.v4.content.c.getTextContent(currentNode));

			}

			// Guarantees content is non-null, both for the stored row and for the last fallback of
			// the _id hash below, which tries content_url, then title, then content.
			if (!cv.containsKey("content"))
				cv.put("content", "");
			
			// Add UID + feed type
			cv.put("_id", 		cv.get("content_url") == null ? (cv.get("title") == null ? cv.get("content").hashCode() : cv.get("title").hashCode()) : cv.get("content_url").hashCode() );
			cv.put("rss_type", 	Math.abs(feedType.hashCode()));

			data.add(cv);

		}

		ContentValues[] contentValues		= new ContentValues[data.size()];
		// The result is the row count bulkInsert reports, which RssService passes on as the number
		// of new items.
		return cr.bulkInsert(RssContract.CONTENT_URI, data.toArray(contentValues));		
	}

}
