/*
 * Parses a standard RSS document and bulk-inserts one row per item element into
 * RssContract.CONTENT_URI. insertItems parses the whole stream into a DOM, then maps each item's
 * direct children to columns by fixed tag names. It converts pubDate to a sortable text form and
 * adds an _id and an rss_type. rss_type is the absolute hash of the URL given at construction,
 * which is also what getUrl returns for RssService to download.
 */
package com.allevan.android.goevent.modules.rssfeed;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.allevan.android.goevent.gcframework.util.ChainedIOException;
import com.allevan.android.goevent.gcframework.util.StreamUtils;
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
 * Class that represents the standard RSS format.
 */
public final class StandardRssFeed extends FeedSource {

	private final String url;
	
	public StandardRssFeed(String url) {
		this.url = url;
	}
	
	@Override
	public final String getUrl() {
		return url;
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

			// Parse or I/O failures become a ChainedIOException with only the message, and nothing
			// is inserted.
			throw new ChainedIOException(e.getMessage());
		}
		
		// Constants date format
		SimpleDateFormat sdf            = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss ZZZ", Locale.US);
		
		// Read the content : this may take a while
		List<ContentValues> data        = new LinkedList<ContentValues>();
		// Matches item elements at any depth in document order; this name comparison is exact,
		// while the child names below are matched ignoring case.
		NodeList items                  = doc.getElementsByTagName("item");

		for (int i=0; i<items.getLength(); ++i) {

			ContentValues cv        	= new ContentValues();
			NodeList itemContent    	= items.item(i).getChildNodes();

			for (int j=0; j<itemContent.getLength(); ++j) {

				Node currentNode		= itemContent.item(j);
				String nodeName     	= currentNode.getNodeName();

				// The else-if chain maps each child to at most one column, and a repeated child
				// overwrites the earlier value. Title, description and content store an empty
				// string when no text is returned, and description passes through
				// StreamUtils.toPlainText.
				if (nodeName.equalsIgnoreCase("title")) {
					String title 		= android.support.v4.content.c.getTextContent(currentNode); 
					cv.put("title", (title != null) ? title : "");
				}
				else if (nodeName.equalsIgnoreCase("description")) {
					String subtitle 	= android.support.v4.content.c.getTextContent(currentNode); 
					cv.put("subtitle", (subtitle != null) ? StreamUtils.toPlainText(subtitle) : "");
				}
				else if (nodeName.equalsIgnoreCase("content")) {
					String content 		= android.support.v4.content.c.getTextContent(currentNode);
					cv.put("content", (content != null) ? content : "");
				}
				else if (nodeName.equalsIgnoreCase("priority")) {
					cv.put("priority", android.support.v4.content.c.getTextContent(currentNode));
				}
				else if (nodeName.equalsIgnoreCase("guid")) {
					// guid is stored as content_url, the first choice for the row's _id.
					cv.put("content_url", android.support.v4.content.c.getTextContent(currentNode));
				}
				else if (nodeName.equalsIgnoreCase("pubDate")) {

					// One formatter parses pubDate in the day-name, day, month, year, time and
					// zone form with Locale.US names, then is switched to the output pattern, so
					// the parse pattern must be restored before each pubDate node.
					sdf.applyPattern("E, dd MMM yyyy HH:mm:ss ZZZ");

					Date date = null;
					try {
						date = sdf.parse(android.support.v4.content.c.getTextContent(currentNode));
					}
					catch (ParseException e) { /* Do nothing */ }
					
					// The stored form sorts correctly as text for the list's date DESC order; an
					// unparseable pubDate leaves the row without a date.
					sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
					if (date != null) {
						cv.put("date", sdf.format(date));
					}
				}
				else if (nodeName.equalsIgnoreCase("image")) {
					cv.put("image_url", android.support.v4.content.c.getTextContent(currentNode));
				}
				else if (nodeName.equalsIgnoreCase("thumbnail")) {
					cv.put("thumbnail_url", android.support.v4.content.c.getTextContent(currentNode));
				}

			}

			// Add UID + feed type
			cv.put("_id", 		cv.get("content_url") == null ? (cv.get("title") == null ? String.valueOf(cv.get("subtitle")).hashCode() : cv.get("title").hashCode()) : cv.get("content_url").hashCode() );
			// The _id above falls back from guid to title to subtitle, and String.valueOf keeps
			// the last step from throwing when there is no description. rss_type must equal the
			// value RssListFragment computes from its resource string for these rows to appear.
			cv.put("rss_type", 	Math.abs(url.hashCode()));

			data.add(cv);

		}

		ContentValues[] contentValues		= new ContentValues[data.size()];
		// Returns the count bulkInsert reports, which RssService sends as the number of new items.
		return cr.bulkInsert(RssContract.CONTENT_URI, data.toArray(contentValues));		
	}

}
