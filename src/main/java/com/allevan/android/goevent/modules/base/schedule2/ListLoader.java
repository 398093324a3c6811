/*
 * Base AsyncTask that runs a subclass's loadItems on a background thread and hands the list to a
 * LoadListener on the UI thread. Context and listener are held only through weak references, so
 * the task neither keeps them alive nor delivers to one already collected. detach stops delivery
 * entirely.
 */
package com.allevan.android.goevent.modules.base.schedule2;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class ListLoader extends AsyncTask<Void, Void, List<WhatsonItem>> {
    private static final String TAG = ListLoader.class.getSimpleName();
    
    private WeakReference<LoadListener> listenerRef;
    private WeakReference<Context> contextRef;
    
    public ListLoader(Context context, LoadListener listener) {
    	super();
    	listenerRef = new WeakReference<LoadListener>(listener);
    	contextRef = new WeakReference<Context>(context);
    }
          
    /**
     * After detach the task may still finish loading, but onPostExecute delivers nothing.
     */
    public final void detach() {
		listenerRef = null;
	}
    
    @Override
    protected void onPostExecute(List<WhatsonItem> result) {
	    LoadListener listener = (listenerRef == null ? null : listenerRef.get());
	    if (listener != null) {
	        listener.onItemsLoaded(result);
	    }
    }
    
    @Override
    protected List<WhatsonItem> doInBackground(Void ... params) {
    	long startTime = System.currentTimeMillis(); 
	    Context context = (contextRef == null ? null : contextRef.get());
        // If the context was collected, null is returned and the listener receives null, the same
        // value a loader returns when it finds nothing.
        List<WhatsonItem> result = (context == null ? null : loadItems(context));
        return result;
    }
    
    protected abstract List<WhatsonItem> loadItems(Context context); 
}
