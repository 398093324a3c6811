/*
 * Turns an XML stream into a list of audio track items, one per <music> element found anywhere in
 * the document, reading each item's fields from that element's attributes. The stream is first
 * parsed into a DOM, and any failure there ends the call with a ParsingException. The caller's
 * root URL is handed unchanged to every item built.
 */
package com.allevan.android.goevent.modules.base.audio.streamingservice.custom;

import android.support.v4.content.c;

import com.allevan.android.goevent.gcframework.util.BaseParser;
import com.allevan.android.goevent.gcframework.util.ParsingException;
import com.allevan.android.goevent.goframework.audio.AudioType;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final public class XmlTrackParser extends BaseParser
{
	public static ArrayList<GOAudioTrackItem> parse(final String pRootUrl, final InputStream pStream)
    {
		// initializations
    	final Document longPollingResult;
		
    	// Parse xml and load it in Document
        try 
        {
        	final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        	// refuse external entities where the parser supports it
        	try
        	{
        		// If the parser rejects either feature, the exception is swallowed below and
        		// parsing goes on with the factory's defaults.
        		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}
        	catch(final Exception ignored)
        	{
        	}
        	factory.setExpandEntityReferences(false);
        	final DocumentBuilder builder = factory.newDocumentBuilder();
        	longPollingResult = builder.parse(pStream);
		}
        catch(final Exception e) 
        {
			// Every failure, from builder setup or from the parse itself, is rethrown as a
			// ParsingException carrying only the message text.
			throw new ParsingException(e.getMessage());
		} 
        
        // Create a list with parsed values
        final ArrayList<GOAudioTrackItem> list = new ArrayList<GOAudioTrackItem>();
        
        // <music> tag contains all the information we needed         
        final NodeList musicTagList = longPollingResult.getElementsByTagName("music");
        
        // The length is read once into j; with no <music> elements the loop is skipped and an
        // empty list is returned.
        for (int i = 0, j = musicTagList.getLength(); i < j; ++i) 
        {
        	final Node n = musicTagList.item(i);
        	final NamedNodeMap map = n.getAttributes();
        	// The type is always set to unknown here, since nothing read from the XML names it.
        	final GOAudioTrackItem channelItem = new GOAudioTrackItem(AudioType.AudioTypeUnknown, pRootUrl);

    		channelItem.setTitle(c.getAttrValue(map, "title"));
        	channelItem.setSubtitle(c.getAttrValue(map, "subtitle"));
        	// The same url attribute fills both the page URL and the stream URL.
        	channelItem.setUrl(c.getAttrValue(map, "url"));
        	channelItem.setStreamUrl(c.getAttrValue(map, "url"));
        	channelItem.setImageUrl(c.getAttrValue(map, "thumbnail"));
        	channelItem.setDuration(c.getAttrIntValue(map, "duration"));
			
			list.add(channelItem);
		}

		return list; 
    }
}
