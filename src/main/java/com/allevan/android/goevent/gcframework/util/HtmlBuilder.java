package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.c;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlBuilder {

    /**
     * Returns at once, and the page arrives later through the callback; a null callback lets the
     * task build the page and then discard it.
     */
    public static void loadHtml(final Context context, final String textHtml,
            final StringCallback callback) {
        new LoadHtmlTask(context, textHtml, callback).execute((Void) null);
    }

    public static String buildHtml(final Context context, final String textHtml,
            final int appBackgroundId,
            final int baseId,
            final int baseLinkId,
            final int baseHighlightId,
            final int baseButtonTextId,
            final int baseButtonBackgroundId,
            final int baseButtonTextHighlightId,
            final int baseButtonBackgroundHighlightId,
            final int genericTitle,
            final int genericSubtitle,
            final int baseCardBorderId,
            final int baseCardShadowId,
            final int baseCardBackgroundId) {
        // Placeholders are positional, so one argument can appear several times: %2$s colors both
        // the body text and div#content, %6$s fills both button background declarations, and %12$s
        // fills all three box-shadow variants. textHtml goes in as a format argument, so any
        // percent signs in it are copied as they are and not read as format codes. Elements with
        // the iphone, blackberry or blackberry-iphone classes are hidden, so the fragment can hold
        // platform-specific parts. Button icons come from glyph letters in a font loaded from the
        // app's assets, except tel, which uses a Unicode character in the default font.
        final String html = String.format("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">"
                +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
                +
                "<head>"
                +
                "   <meta http-equiv=\"content-type\" content=\"application/xhtml+xml; charset=utf-8\" />"
                +
                "   <meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no, width=device-width\" />"
                +
                "   <meta name=\"author\" content=\"Example Author\" />"
                +
                "   <style type=\"text/css\">"
                +
                "       * {"
                +
                "           padding:0;"
                +
                "           margin:0;"
                +
                "       }"
                +
                "       body {"
                +
                "           background-color:%1$s;"
                +
                "           padding:10px;"
                +
                "           font-size:14px;"
                +
                "           color:%2$s;"
                +
                "       }"
                +
                "       a, a:visited {"
                +
                "           color:%3$s;"
                +
                "           text-decoration:underline;"
                +
                "           -webkit-tap-highlight-color: rgba(0, 0, 0, 0);"
                +
                "       }"
                +
                "       a:hover, a:active {"
                +
                "           color:%4$s;"
                +
                "           text-decoration:underline;"
                +
                "       }"
                +
                "       img {"
                +
                "           margin:4px 0;"
                +
                "       }"
                +
                "       em {"
                +
                "           font-style:italic;"
                +
                "       }"
                +
                "       strong {"
                +
                "           font-weight:bold;"
                +
                "       }"
                +
                "       p, ul, h1, h2 {"
                +
                "           padding-top:5px;"
                +
                "           padding-bottom:5px;"
                +
                "       }"
                +
                "       p:first-child, ul:first-child, h1:first-child, h2:first-child {"
                +
                "           padding-top:0;"
                +
                "       }"
                +
                "       p:last-child, ul:last-child, h1:last-child, h2:last-child {"
                +
                "           padding-bottom:0;"
                +
                "       }"
                +
                "       h1 {"
                +
                "           font-size:18px;"
                +
                "           font-weight:bold;"
                +
                "           color:%9$s;"
                +
                "       }"
                +
                "       h2 {"
                +
                "           font-size:16px;"
                +
                "           font-weight:bold;"
                +
                "           color:%10$s;"
                +
                "       }"
                +
                "       ul, ol {"
                +
                "           margin-left:30px;"
                +
                "       }"
                +
                "       ul {"
                +
                "           list-style-type:disc;"
                +
                "       }"
                +
                "       ul > li, ol > li {"
                +
                "           padding-top:2px;"
                +
                "       }"
                +
                "       ul > li:first-child, ol > li:first-child {"
                +
                "           padding-top:0;"
                +
                "       }"
                +
                "       div#card{"
                +
                "           border:1px solid %11$s;"
                +
                "           box-shadow:0px 0px 10px %12$s;"
                +
                "           -moz-box-shadow:0px 0px 10px %12$s;"
                +
                "           -webkit-box-shadow:0px 0px 10px %12$s;"
                +
                "           background-color: %13$s;"
                +
                "       }"
                +
                "       div#content{"
                +
                "           margin: 10px;"
                +
                "           padding: 10px;"
                +
                "       }"
                +
                "       .android {"
                +
                "       }"
                +
                "       .iphone, .blackberry {"
                +
                "           display:none;"
                +
                "       }"
                +
                "       .android-blackberry {"
                +
                "       }"
                +
                "       .android-iphone {"
                +
                "       }"
                +
                "       .blackberry-iphone {"
                +
                "           display:none;"
                +
                "       }"
                +
                "       div#content{"
                +
                "           padding:5px;"
                +
                "           color:%2$s;"
                +
                "       }"
                +
                "       p.small {"
                +
                "           font-size:12px;"
                +
                "       }"
                +
                "       p.extrasmall {"
                +
                "           font-size:10px;"
                +
                "       }"
                +
                "       /* Button - General style */"
                +
                "       a.button, a.button:visited {"
                +
                "           border-radius: 4px;"
                +
                "           "
                +
                "           color:%5$s;"
                +
                "           "
                +
                "           background: %6$s;"
                +
                "           background: -webkit-gradient(linear, left top, left bottom, from(%6$s), to(%6$s));"
                +
                "           "
                +
                "           padding: 10px 15px;" +
                "           line-height:52px;" +
                "           "
                +
                "           cursor: pointer;" +
                "           "
                +
                "           text-decoration: none;" +
                "           vertical-align: middle;" +
                "       }"
                +
                "       a.button:hover, a.button:active {"
                +
                "           color:%7$s;"
                +
                "           text-decoration: none;"
                +
                "           background: %8$s;"
                +
                "       }"
                +
                "       /* Button - Default colors */"
                +
                "       a.button.light, a.button.grey {"
                +
                "           border-bottom: 1px solid rgba(0,0,0,.2);"
                +
                "       }"
                +
                "       a.button.grey, a.button.grey:visited {"
                +
                "           background: #eee;"
                +
                "           background: -webkit-gradient(linear, left top, left bottom, from(#eee), to(#eee));"
                +
                "           color: #000;"
                +
                "       }"
                +
                "       .button.grey:hover, .button.grey:active {"
                +
                "           background: #ccc;"
                +
                "       }"
                +
                "       /* Button - Specific images from font */"
                +
                "       @font-face {"
                +
                "           font-family: 'Pictos';"
                +
                "           src: url('file:///android_asset/pictos.otf') format('opentype');"
                +
                "           font-weight: normal;"
                +
                "           font-style: normal;"
                +
                "       }"
                +
                "       a.button:before {"
                +
                "           font-family: 'Pictos';"
                +
                "           font-size: 24px;"
                +
                "           letter-spacing: 0.3em;"
                +
                "       }"
                +
                "       a.button.persons:before { content: 'g'; }"
                +
                "       a.button.info:before { content: 'i'; }"
                +
                "       a.button.link:before { content: 'j'; }"
                +
                "       a.button.hearh:before { content: 'h'; }"
                +
                "       a.button.music:before { content: 'm'; }"
                +
                "       a.button.bubbles:before { content: 'q'; }"
                +
                "       a.button.clock:before { content: 't'; }"
                +
                "       a.button.camera:before { content: 'v'; }"
                +
                "       a.button.bubble:before { content: 'w'; }"
                +
                "       a.button.tags:before { content: 'z'; }"
                +
                "       a.button.twitter:before { content: 'B'; }"
                +
                "       a.button.cloud:before { content: 'C'; }"
                +
                "       a.button.web:before { content: 'G'; }"
                +
                "       a.button.home:before { content: 'H'; }"
                +
                "       a.button.mail:before { content: 'M'; }"
                +
                "       a.button.news:before { content: 'N'; }"
                +
                "       a.button.suitcase:before { content: 'O'; }"
                +
                "       a.button.star:before { content: 'S'; }"
                +
                "       a.button.plane:before { content: 'T'; }"
                +
                "       a.button.person:before { content: 'U'; }"
                +
                "       a.button.video:before { content: 'V'; }"
                +
                "       a.button.wifi:before { content: \"'\"; }"
                +
                "       a.button.localize:before { content: '@'; }"
                +
                "       a.button.caddy:before { content: '$'; }"
                +
                "       a.button.flag:before { content: '^'; }"
                +
                "       a.button.sound:before { content: '>'; }"
                +
                "       a.button.help:before { content: '?'; }"
                +
                "       a.button.tel:before { font-family: ''; content: '\u2706'; font-size: 28px; vertical-align:middle; }"
                +
                "   </style>" +
                "</head>" +
                "<body>" +
                "   <div id=\"card\">" +
                "   <div id=\"content\">" +
                "   %14$s" +
                "   </div>" +
                "   </div>" +
                "</body>" +
                "</html>",
                colorToRgba(context, appBackgroundId),
                colorToRgba(context, baseId),
                colorToRgba(context, baseLinkId),
                colorToRgba(context, baseHighlightId),
                colorToRgba(context, baseButtonTextId),
                colorToRgba(context, baseButtonBackgroundId),
                colorToRgba(context, baseButtonTextHighlightId),
                colorToRgba(context, baseButtonBackgroundHighlightId),
                colorToRgba(context, genericTitle),
                colorToRgba(context, genericSubtitle),
                colorToRgba(context, baseCardBorderId),
                colorToRgba(context, baseCardShadowId),
                colorToRgba(context, baseCardBackgroundId),
                textHtml);

        // Update "image://xxx" to the correct path
        final StringBuffer sb = new StringBuffer();

        final String resourcesPath = c.getResourcesPath(context);

        final Pattern p = Pattern.compile("image://([^\"]+)");
        final Matcher m = p.matcher(html);
        // appendReplacement copies the text between matches into sb, so each match is replaced in
        // place and the surrounding markup is kept in order.
        while (m.find()) {
            final String file = m.group(1);
            final File f = new File(resourcesPath + File.separator + file);
            if (f.exists()) {
                // quoteReplacement is needed because a dollar sign or backslash in a path would
                // otherwise be read as a group reference or an escape by appendReplacement.
                m.appendReplacement(sb, Matcher.quoteReplacement("file://" + f.getAbsolutePath()));
            } else {
                m.appendReplacement(sb, Matcher.quoteReplacement("file:///android_asset/" + file));
            }
        }
        // Copies whatever follows the last match, or the whole page when nothing matched, so the
        // output is never cut short.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * One shared buffer reused by every colorToRgba call; each call clears it before writing, so
     * nothing from an earlier color is left behind.
     */
    private static StringBuilder colorBuilder = new StringBuilder();

    /**
     * Takes a color resource id, not an ARGB value. For example, a resource of 0xFF336699 gives
     * "rgba(51, 102, 153, 1.0)": red, green and blue stay integers from 0 to 255, and alpha is
     * scaled to the range 0 to 1 that CSS expects.
     */
    public static String colorToRgba(final Context context, int color) {

        // The resource lookup throws if the id does not name a color, so the exception reaches
        // buildHtml's caller.
        final int colorValue = context.getResources().getColor(color);

        colorBuilder.setLength(0);
        colorBuilder.append("rgba(");
        colorBuilder.append(Color.red(colorValue));
        colorBuilder.append(", ");
        colorBuilder.append(Color.green(colorValue));
        colorBuilder.append(", ");
        colorBuilder.append(Color.blue(colorValue));
        colorBuilder.append(", ");
        // Float division is what keeps the fraction; integer division by 255 would give 0 for
        // every alpha below 255. An alpha of 128 gives about 0.50196.
        colorBuilder.append(Color.alpha(colorValue) / 255f);
        colorBuilder.append(")");
        return colorBuilder.toString();
    }

}
