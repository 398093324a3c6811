/*
 * Reads a map description from XML into one map row and a list of annotation rows, then writes
 * them through a ContentResolver. The stream is parsed into a DOM tree first. Attributes of the
 * root and of its image, geolocalisation and tiling children fill the map row, and each annotation
 * element fills one annotation row tagged with the same map id. The map row is inserted first, and
 * the annotations follow in one bulk insert only when at least one was found.
 */
package com.allevan.android.goevent.goframework.map;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.allevan.android.goevent.gcframework.util.ChainedIOException;
import com.allevan.android.goevent.goframework.provider.AnnotationUris;
import com.allevan.android.goevent.goframework.provider.MapUris;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class MapXmlImporter {
	/**
	 * Used as the _id of the map row and as the map_id of every annotation row, so one importer
	 * writes one map.
	 */
	private int mapId;
	
	public MapXmlImporter(int mapId) {
		this.mapId = mapId;
	}

	public final void importMap(final InputStream mapXml, final ContentResolver resolver) throws ChainedIOException {
		
		//---------------------------------
		// Parsing the XML file
		//---------------------------------
		Document document;
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Don't resolve external entities
			try {
				// If the first call throws, the second is skipped too, and parsing still goes
				// ahead with the factory's defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// The parser doesn't support these features
			}
			final DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(mapXml);
		} catch (Exception e) {
			// Any failure to build the parser or parse the stream, I/O errors included, is
			// rethrown as ChainedIOException carrying only the message text.
			throw new ChainedIOException(e.getMessage());
		}

		//---------------------------------
		// Getting map data
		//---------------------------------
		final ContentValues map = new ContentValues();
		final List<ContentValues> annotations = new LinkedList<ContentValues>();
		final Element mapElement = document.getDocumentElement();
		
		map.put("_id", mapId);
		// getAttribute gives an empty string for a missing attribute, so a missing or non-numeric
		// pinOnMap or fbFriends makes Integer.valueOf throw NumberFormatException. That happens
		// outside the try above, so it reaches the caller unwrapped.
		map.put("pin_on_map", Integer.valueOf(mapElement.getAttribute("pinOnMap")));
		map.put("fb_friend", Integer.valueOf(mapElement.getAttribute("fbFriends")));
		final NodeList mapChildNodes = mapElement.getChildNodes();

		// Only direct children of the root are read here. Text and comment nodes fail the type
		// check, and a repeated element overwrites the keys set by the earlier one.
		for (int i = 0; i < mapChildNodes.getLength(); i++) {
			final Node child = mapChildNodes.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				final String name = child.getNodeName();
				if ("image".equals(name)) {
					// getNamedItem returns null for a missing attribute, so each expected
					// attribute must be present or the call fails with NullPointerException.
					map.put("width", Integer.valueOf(
							child.getAttributes().getNamedItem("width").getNodeValue()
							));
					map.put("height", Integer.valueOf(
							child.getAttributes().getNamedItem("height").getNodeValue()
							));
					map.put("background", child.getAttributes().getNamedItem("backgroundColorHtml").getNodeValue());
					
				} else if ("geolocalisation".equals(name)) {
					map.put("top_left_latitude", Double.valueOf(
							child.getAttributes().getNamedItem("topLeftLatitude").getNodeValue()
							));
					map.put("top_left_longitude", Double.valueOf(
							child.getAttributes().getNamedItem("topLeftLongitude").getNodeValue()
							));
					map.put("bottom_right_latitude", Double.valueOf(
							child.getAttributes().getNamedItem("bottomRightLatitude").getNodeValue()
							));
					map.put("bottom_right_longitude", Double.valueOf(
							child.getAttributes().getNamedItem("bottomRightLongitude").getNodeValue()
							));
				
				} else if ("tiling".equals(name)) {
					map.put("level", Integer.valueOf(
							child.getAttributes().getNamedItem("levelOfDetail").getNodeValue()
							));
					map.put("tile_size", Integer.valueOf(
							child.getAttributes().getNamedItem("tileSize").getNodeValue()
							));
					map.put("max_tiles_columns", Integer.valueOf(
							child.getAttributes().getNamedItem("numberOfTileWidthAtMaxLevel").getNodeValue()
							));
					map.put("max_tiles_rows", Integer.valueOf(
							child.getAttributes().getNamedItem("numberOfTileHeightAtMaxLevel").getNodeValue()
							));
				}
			}
		}
		
		//---------------------------------
		// Getting map annotations
		//---------------------------------
		final NodeList annotationElements = mapElement.getElementsByTagName("annotation");
		
		// getElementsByTagName matches annotation elements at any depth under the root, in
		// document order, not only direct children.
		for (int i = 0; i < annotationElements.getLength(); i++) {
			Node annotationElement = annotationElements.item(i);
			if (annotationElement.getNodeType() == Node.ELEMENT_NODE) {
				final ContentValues annotation = new ContentValues();
				// The size, generic and element children add their keys only when present, so a
				// row may hold map_id alone.
				annotation.put("map_id", mapId);
				final NodeList annotationElementChildNodes = annotationElement.getChildNodes();
				
				for (int j = 0; j < annotationElementChildNodes.getLength(); j++) {
					final Node child = annotationElementChildNodes.item(j);
					if (child.getNodeType() == Node.ELEMENT_NODE) {
						final String name = child.getNodeName();
						
						if ("size".equals(name)) {
							annotation.put("width", Integer.valueOf(
									child.getAttributes().getNamedItem("width").getNodeValue()
									));
							annotation.put("height", Integer.valueOf(
									child.getAttributes().getNamedItem("height").getNodeValue()
									));
							annotation.put("x", Integer.valueOf(
									child.getAttributes().getNamedItem("x").getNodeValue()
									));
							annotation.put("y", Integer.valueOf(
									child.getAttributes().getNamedItem("y").getNodeValue()
									));
							
						} else if ("generic".equals(name)) {
							annotation.put("generic", android.support.v4.content.c.getTextContent(child));
							
						} else if ("element".equals(name)) {
							annotation.put("element_id", Integer.valueOf(
									child.getAttributes().getNamedItem("id").getNodeValue()
									));
							annotation.put("type", Integer.valueOf(
									child.getAttributes().getNamedItem("type").getNodeValue()
									));
						}
					}
				}
				
				annotations.add(annotation);
			}
		}
		
		// With no annotation elements, only the map row is written.
		resolver.insert(MapUris.forId(mapId), map);
		if (!annotations.isEmpty()) {
			resolver.bulkInsert(AnnotationUris.forMap(mapId), annotations.toArray(new ContentValues[0]));
		}
	}
}
