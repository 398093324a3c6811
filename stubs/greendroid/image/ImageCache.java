// Stands in for GreenDroid's image cache: loaded bitmaps by URL, up to an eighth of the heap; b() empties it.
package greendroid.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache extends LruCache<String, Bitmap> {

    public ImageCache() {
        super((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(String url, Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    /** Empties the cache, e.g. once a sync has replaced the image files. */
    public void b() {
        evictAll();
    }
}
