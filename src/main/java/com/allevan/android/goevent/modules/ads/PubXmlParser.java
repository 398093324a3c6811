/*
 * Turns the ad-list XML into a PubCollection, choosing image names for the device's screen
 * density. Each pub element becomes one PubMedia, and each element child of a pub adds one
 * language's medium- and high-density image names. Any missing or non-numeric required attribute
 * aborts the whole parse with PubParseException, so no partial collection is ever returned.
 */
package com.allevan.android.goevent.modules.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PubXmlParser {
    public static PubCollection parse(InputStream stream, Context context) throws PubParseException {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display density is read once here; below, it decides whether image_mdpi is used at
        // all.
        wm.getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;

        Document document = null;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        } catch (Exception e) {
            throw new PubParseException(e.getMessage());
        }

        Element rootElement = document.getDocumentElement();
        try {

            // Both root attributes must be integers; an absent attribute yields an empty string,
            // which Integer.valueOf rejects.
            int displayTime = Integer.valueOf(rootElement.getAttribute("displayTime")).intValue();
            int delay = Integer.valueOf(rootElement.getAttribute("timeBetweenDisplays")).intValue();

            PubCollection pubs = new PubCollection();
            // getElementsByTagName finds pub elements at any depth, in document order.
            NodeList pubNodes = document.getElementsByTagName("pub");
            for (int i = 0; i < pubNodes.getLength(); i++) {
                Node pubItem = pubNodes.item(i);
                NamedNodeMap attributes = pubItem.getAttributes();
                int pubId = Integer.valueOf(attributes.getNamedItem("id").getNodeValue());
                int weight = Integer.valueOf(attributes.getNamedItem("weight").getNodeValue());
                PubMedia pub = new PubMedia();
                pubs.addPub(pub);

                NodeList childs = pubItem.getChildNodes();
                for (int j = 0; j < childs.getLength(); j++) {
                    Node child = childs.item(j);
                    // Skips text and whitespace nodes between child elements; every element child
                    // must carry a numeric lang attribute.
                    if (child.getNodeType() == Node.ELEMENT_NODE) {
                        attributes = child.getAttributes();
                        int lang = Integer.valueOf(attributes.getNamedItem("lang").getNodeValue());
                        String mdpi = null;
                        String hdpi = null;
                        // DENSITY_DEFAULT is 160: at 160 dpi or lower image_mdpi is read, while at
                        // 240 dpi, for example, it is ignored and mdpi falls back to the hdpi
                        // value below.
                        if (DisplayMetrics.DENSITY_DEFAULT >= densityDpi) {
                            Node mdpiNode = attributes.getNamedItem("image_mdpi");
                            if (mdpiNode != null) {
                                mdpi = mdpiNode.getNodeValue();
                            }
                        }

                        Node hdpiNode = attributes.getNamedItem("image_hdpi");
                        if (hdpiNode != null) {
                            hdpi = hdpiNode.getNodeValue();
                            // The copy happens before the hdpi name is shortened, so an mdpi taken
                            // from a URL keeps the full URL.
                            if (mdpi == null) {
                                mdpi = hdpi;
                            }
                        }

                        // Keep only the file name of remote images
                        if (hdpi != null && (hdpi.startsWith("http://") || hdpi.startsWith("https://"))) {
                            hdpi = hdpi.substring(hdpi.lastIndexOf("/") + 1);
                        }

                        // The two setters take language and image in opposite orders.
                        pub.setHdpiImage(lang, hdpi);
                        pub.setMdpiImage(mdpi, lang);
                    }
                }
            }

            return pubs;
        } catch (Exception e) {
            throw new PubParseException(e.getMessage());
        }
    }
}
