// Stands in for GreenDroid's AsyncImageView: shows its default image, then the image at the URL or file path it is given, loaded off the main thread.
package greendroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import greendroid.app.GDApplication;
import greendroid.image.ImageCache;

public class AsyncImageView extends ImageView {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private Bitmap bitmap;
    private int defaultResource;
    private Drawable defaultDrawable;
    private int inDensity;
    private Future<?> request;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the density (dpi) the loaded images are made for, so they are scaled to the screen; 0 leaves them unscaled. */
    public void a(int density) {
        inDensity = density;
    }

    /** Shown while no image is loaded; 0 shows none. */
    public void setDefaultImageResource(int resId) {
        defaultResource = resId;
        defaultDrawable = null;
        if (bitmap == null) {
            showDefault();
        }
    }

    public void setDefaultImageDrawable(Drawable drawable) {
        defaultDrawable = drawable;
        defaultResource = 0;
        if (bitmap == null) {
            showDefault();
        }
    }

    /**
     * Shows the default image, then the image at url (an http, https or file URL, or a file path)
     * once it is loaded. Null or empty keeps the default image.
     */
    public void a(String url) {
        if (bitmap != null && TextUtils.equals(url, this.url)) {
            return;
        }
        if (request != null) {
            request.cancel(true);
            request = null;
        }
        this.url = url;
        bitmap = null;
        showDefault();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Context app = getContext().getApplicationContext();
        final ImageCache cache = app instanceof GDApplication ? ((GDApplication) app).getImageCache() : null;
        final Bitmap cached = cache != null ? cache.get(url) : null;
        if (cached != null) {
            bitmap = cached;
            setImageBitmap(cached);
            return;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        if (inDensity != 0) {
            options.inDensity = inDensity;
            options.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
        }
        request = LOADER.submit(() -> {
            final Bitmap loaded = load(url, options);
            if (loaded == null) {
                return;
            }
            if (cache != null) {
                cache.put(url, loaded);
            }
            MAIN.post(() -> {
                // A view reused for another URL meanwhile keeps its own image.
                if (url.equals(this.url)) {
                    bitmap = loaded;
                    setImageBitmap(loaded);
                }
            });
        });
    }

    private void showDefault() {
        if (defaultDrawable != null) {
            setImageDrawable(defaultDrawable);
        } else if (defaultResource != 0) {
            setImageResource(defaultResource);
        } else {
            setImageDrawable(null);
        }
    }

    private static Bitmap load(String url, BitmapFactory.Options options) {
        try (InputStream in = url.startsWith("/") ? new FileInputStream(url) : new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
