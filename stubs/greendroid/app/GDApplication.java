// Stands in for GreenDroid's GDApplication: the application base class, holding the image cache that AsyncImageView fills.
package greendroid.app;

import android.app.Application;

import greendroid.image.ImageCache;

public class GDApplication extends Application {

    private ImageCache imageCache;

    public ImageCache getImageCache() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }
}
