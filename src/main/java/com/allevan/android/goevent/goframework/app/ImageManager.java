/*
 * Indexes bundled image files on disk once, at construction, and serves them as image views,
 * bitmaps and drawables. When no file exists it falls back to DrawableResolver resources. Files in
 * the Images folder are filed by category key, numeric id and photo variant, and files in the
 * Design folder by the name before "@2x". The view loaders all end in loadImageOrPlaceholder, and
 * the thumbnail helpers only translate a category into its thumbnail key and placeholder.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import com.allevan.android.goevent.gcframework.graphics.CompatDrawable;
import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;
import com.allevan.android.primaverasound.R;

import greendroid.widget.AsyncImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Categories: 0 event, 2 participant, 4 venue, 5 serie; thumbnails: 1281 event, 1025 participant, 1537 venue, 1793 serie.
public class ImageManager {
    /**
     * Matches a prefix, a decimal id, an optional "_<digit>" variant and an extension. With
     * find(), "th_event12_2.png" yields the prefix th_event, id 12 and suffix "_2"; th_event is
     * chosen over event because the match that starts earliest wins.
     */
    private static final Pattern IMAGE_PATTERN;
    private static final Pattern DESIGN_PATTERN;

    static {
        IMAGE_PATTERN = Pattern.compile("(participant|event|venue|serie|th_participant|th_event|th_venue|th_serie)([0-9]+)(_\\d)?\\.(jpg|jpeg|png|gif)");
        DESIGN_PATTERN = Pattern.compile("(.*)@2x\\.(jpg|jpeg|png|gif)");
    }

    private SparseArray<SparseArray<SparseArray<String>>> imageFiles;
    private HashMap<String, String> designFiles;

    public ImageManager(Context context) {
        long time = System.currentTimeMillis();
        SparseArray<SparseArray<SparseArray<String>>> imageFiles = new SparseArray<SparseArray<SparseArray<String>>>();
        File imageDirectory = new File(android.support.v4.content.c
                .getResourcesPath(context) + File.separator + "Images");

        if (imageDirectory.exists() && imageDirectory.isDirectory()) {
            for (File image : imageDirectory.listFiles()) {
                try {
                    Matcher matcher = IMAGE_PATTERN.matcher(image.getName());
                    if (matcher.find()) {
                        int key = PreferenceKeys.findKey(matcher.group(1));
                        int id = Integer.parseInt(matcher.group(2));
                        String typeString = matcher.group(3) != null ? matcher.group(3) : "";
                        // A variant with no matching enum constant, such as "_3", gives null, and
                        // the ordinal call then throws. The catch below skips that file, as it
                        // does ids too large for an int.
                        PhotoType type = PhotoType.fromSuffix(typeString);
                        SparseArray<SparseArray<String>> typeList = imageFiles.get(key);
                        if (typeList == null) {
                            typeList = new SparseArray<SparseArray<String>>();
                            imageFiles.put(key, typeList);
                        }
                        SparseArray<String> list = typeList.get(id);
                        if (list == null) {
                            list = new SparseArray<String>();
                            typeList.put(id, list);
                        }
                        // A second file for the same category, id and variant, for example
                        // event5.jpg and event5.png, overwrites the first, so the file listed last
                        // wins.
                        list.put(type.ordinal(), "file://" + image.getAbsolutePath());
                    }
                } catch (Exception e) {
                    // Skip files that cannot be parsed
                }
            }
        }

        this.imageFiles = imageFiles;

        HashMap<String, String> designFiles = new HashMap<String, String>();
        imageDirectory = new File(android.support.v4.content.c.getResourcesPath(context) + File.separator + "Design");

        if (imageDirectory.exists() && imageDirectory.isDirectory()) {
            for (File image : imageDirectory.listFiles()) {
                try {
                    Matcher matcher = DESIGN_PATTERN.matcher(image.getName());
                    if (matcher.find())
                        designFiles.put(matcher.group(1), image.getAbsolutePath());
                } catch (Exception e) {
                    // Nothing to handle
                }
            }
        }

        this.designFiles = designFiles;
    }

    /**
     * Returns the instance held by the application object; constructing a new one would rescan
     * both folders.
     */
    public static ImageManager from(Context context) {
        return ((GoeventApplication) context.getApplicationContext()).getImageManager();
    }

    public final void loadImage(AsyncImageView imageView, int category, int identifier, int defaultResource) {
        loadImageOrPlaceholder(imageView, category, identifier, PhotoType.PHOTO_1, defaultResource);
    }

    /**
     * Looks up the category, then the id, then the variant, and any of these levels may be
     * missing. Without a file, the view gets a default resource from DrawableResolver (falling
     * back to placeholderRes) and a null source. With a file, the default drawable is cleared
     * before the path is passed.
     */
    private void loadImageOrPlaceholder(AsyncImageView imageView, int category, int identifier, PhotoType type, int placeholderRes) {
        SparseArray<SparseArray<String>> typeList = imageFiles.get(category);
        SparseArray<String> list = typeList != null ? typeList.get(identifier) : null;
        String path = list != null ? list.get(type.ordinal()) : null;
        if (path == null) {
            int d = DrawableResolver.fromContext(imageView.getContext()).resolveIdentifierOrDefault(category, identifier, type, placeholderRes);
            imageView.setDefaultImageResource(d);
            imageView.a((String) null);
        } else {
            imageView.setDefaultImageDrawable((Drawable) null);
            imageView.a(path);
        }

    }

    /**
     * Looks only at category 5. Returns true when a PHOTO_1 file exists for the id or
     * DrawableResolver resolves a non-zero resource for it.
     */
    public final boolean hasImage(Context context, int identifier) {
        PhotoType type = PhotoType.PHOTO_1;
        SparseArray<SparseArray<String>> typeList = imageFiles.get(5);
        SparseArray<String> list = typeList != null ? typeList.get(identifier) : null;
        String path = list != null ? list.get(type.ordinal()) : null;
        if (path == null) {
            return DrawableResolver.fromContext(context).resolveIdentifier(5, identifier, PhotoType.PHOTO_1) != 0;
        } else {
            return true;
        }
    }

    /**
     * Without a local file, decodes the resource resolved for the id, defaulting to participant0.
     * Decoding returns null when the data cannot be read.
     */
    public final Bitmap getBitmap(Context context, int category, int identifier) {
        PhotoType type = PhotoType.PHOTO_1;
        SparseArray<SparseArray<String>> typeList = imageFiles.get(category);
        SparseArray<String> list = typeList != null ? typeList.get(identifier) : null;
        String path = list != null ? list.get(type.ordinal()) : null;
        if (path == null) {
            int drawableId = DrawableResolver.fromContext(context).resolveIdentifierOrDefault(category, identifier, type, R.drawable.participant0);
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        } else {
            return BitmapFactory.decodeFile(path);
        }
    }

    /**
     * Design files are tagged as xhigh density (320 dpi) so they scale as 2x assets: a
     * 200-pixel-wide file draws 100 pixels wide on a 160 dpi screen. Without a design file, the
     * name is looked up as a drawable resource. An unknown name or an undecodable file returns
     * null.
     */
    public final Drawable getDrawable(Context context, String ref) {
        String path = designFiles.get(ref);
        Resources res = context.getResources();
        if (path != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return null;
            bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
            return new BitmapDrawable(res, bitmap);
        } else {
            int drawableId = res.getIdentifier(ref, "drawable", context.getPackageName());
            return drawableId != 0 ? res.getDrawable(drawableId) : null;
        }
    }

    /**
     * Uses the same lookup and density rule as getDrawable but wraps the result in CompatDrawable
     * instead of BitmapDrawable.
     */
    public final Drawable getCompatDrawable(Context context, String ref) {
        String path = designFiles.get(ref);
        Resources res = context.getResources();
        if (path != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) return null;
            bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
            return new CompatDrawable(res, bitmap);
        } else {
            int drawableId = res.getIdentifier(ref, "drawable", context.getPackageName());
            return drawableId != 0 ? new CompatDrawable(res, drawableId) : null;
        }
    }

    /**
     * Accepts either a full-size key or its thumbnail key and loads the full-size image; for
     * example, 1537 becomes 4. Any other category, plays (1) included, keeps category 0 and
     * placeholder 0.
     */
    public final void loadDefaultImage(AsyncImageView imageView, int category, int identifier) {
        int category2 = 0;
        int resId = 0;

        PhotoType type = PhotoType.PHOTO_1;

        switch(category) {
            case 0:
            case 1281:
                category2 = 0;
                resId = R.drawable.participant0;
                break;
            case 2:
            case 1025:
                category2 = 2;
                resId = R.drawable.participant0;
                break;
            case 4:
            case 1537:
                category2 = 4;
                resId = R.drawable.participant0;
                break;
            case 5:
            case 1793:
                category2 = 5;
                resId = R.drawable.participant0;
                break;
            default:
                break;
        }

        loadImageOrPlaceholder(imageView, category2, identifier, type, resId);
    }

    public final void loadThumbnail(AsyncImageView imageView, int category, int identifier) {
        loadThumbnail(imageView, category, identifier, PhotoType.PHOTO_1);
    }

    /**
     * Works the opposite way to loadDefaultImage: full-size keys map to thumbnail keys, for
     * example 2 becomes 1025, with th_participant0 as the placeholder. Unmatched categories fall
     * through to category 0 and placeholder 0.
     */
    public final void loadThumbnail(AsyncImageView imageView, int category, int identifier, PhotoType type) {
        int category2 = 0;
        int resId = 0;

        switch(category) {
            case 0:
            case 1281:
                category2 = 1281;
                resId = R.drawable.th_participant0;
                break;
            case 2:
            case 1025:
                category2 = 1025;
                resId = R.drawable.th_participant0;
                break;
            case 4:
            case 1537:
                category2 = 1537;
                resId = R.drawable.th_participant0;
                break;
            case 5:
            case 1793:
                category2 = 1793;
                resId = R.drawable.th_participant0;
                break;
            default:
                break;
        }

        loadImageOrPlaceholder(imageView, category2, identifier, type, resId);
    }

    /**
     * Same as loadThumbnail with category 2 or 1025 and PHOTO_1; the event and series variants
     * below use 1281 and 1793.
     */
    public final void loadParticipantThumbnail(AsyncImageView imageView, int identifier) {
        PhotoType type = PhotoType.PHOTO_1;
        int placeholder = R.drawable.th_participant0;

        loadImageOrPlaceholder(imageView, 1025, identifier, type, placeholder);
    }

    public final void loadEventThumbnail(AsyncImageView imageView, int identifier) {
        PhotoType type = PhotoType.PHOTO_1;
        int placeholder = R.drawable.th_participant0;

        loadImageOrPlaceholder(imageView, 1281, identifier, type, placeholder);
    }

    public final void loadSeriesThumbnail(AsyncImageView imageView, int identifier) {
        PhotoType type = PhotoType.PHOTO_1;
        int placeholder = R.drawable.th_participant0;

        loadImageOrPlaceholder(imageView, 1793, identifier, type, placeholder);
    }

    @Override
    public String toString() {
        // The two arrays are parallel and must keep the same length and order. Categories with no
        // files are left out of the output.
        String[] categoryStr = {"participant", "event", "serie", "venue", "th_participant", "th_event", "th_serie", "th_venue"};
        int[] categories = {2, 0, 5, 4, 1025, 1281, 1793, 1537};
        StringBuilder sb = new StringBuilder();
        sb.append("ImageManager [\n");
        for (int i = 0; i < categoryStr.length; i++) {

            SparseArray<SparseArray<String>> typeList = imageFiles.get(categories[i]);
            if (typeList != null) {
                sb.append("> ");
                sb.append(categoryStr[i]);
                sb.append(" (\n");
                for (int j = 0, l = typeList.size(); j < l; j++) {
                    int id = typeList.keyAt(j);
                    sb.append("   > ");
                    sb.append(id);
                    sb.append("=>");
                    sb.append(typeList.get(id));
                    sb.append("\n");
                }
                sb.append(")\n");
            }

        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Downloads an image over a blocking URL connection, so it must run off the main thread, where
     * Android rejects network access. Returns null on any IOException, a malformed URL included,
     * and also when decodeStream cannot read the data as an image.
     */
    public static Bitmap fetchBitmap(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                try {
                    input.close();
                } catch (IOException ignored) {
                    // Nothing to handle
                }
            }
        } catch (IOException e) {
            Log.e(ImageManager.class.getSimpleName(), "Error fetching bitmap from url", e);
            return null;
        } finally {
            // Runs on every exit, including the early return of the decoded bitmap.
            if (connection != null) connection.disconnect();
        }
    }
}
