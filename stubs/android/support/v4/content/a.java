// Stands in for support-v4's obfuscated AsyncTaskLoader name: c() loads in the background, a(data) is onCanceled, a() cancels the load.
package android.support.v4.content;

import android.content.Context;

public abstract class a<D> extends AsyncTaskLoader<D> {

    public a(Context context) {
        super(context);
    }

    /** Loads the data; runs off the main thread. */
    public abstract D c();

    @Override
    public final D loadInBackground() {
        return c();
    }

    /** Called with the data of a load that was cancelled after it finished. */
    public void a(D data) {
    }

    @Override
    public final void onCanceled(D data) {
        a(data);
    }

    public final boolean a() {
        return cancelLoad();
    }
}
