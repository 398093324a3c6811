/*
 * Turns a (key, value, photo type) triple into an Android drawable resource id by looking up a
 * resource whose name joins PreferenceKeys.getNameForKey(key), the value and the type's suffix.
 * Each result is cached in three nested sparse arrays keyed by key, then value, then type ordinal,
 * so a name is only built and looked up once per triple.
 */
package com.allevan.android.goevent.goframework.app;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.allevan.android.goevent.goframework.links.PreferenceKeys;
import com.allevan.android.goevent.root.mobile.GoeventApplication;

public final class DrawableResolver {
	
	private Context appContext;
	private SparseArray<SparseArray<SparseIntArray>> identifierCache;
	/**
	 * Static, so every instance shares this one buffer, which is cleared before each use.
	 */
	private static final StringBuilder nameBuilder = new StringBuilder();
	
	// CONSTRUCTORS
	
	public DrawableResolver(Context appContext) {
		this.appContext = appContext.getApplicationContext();
		identifierCache = new SparseArray<SparseArray<SparseIntArray>>();
	}
	
	// PUBLIC METHODS
	
	public final int resolveIdentifier(int key, int value, PhotoType type) {
		SparseArray<SparseIntArray> keyCache = identifierCache.get(key);
		if (keyCache == null) {
			keyCache = new SparseArray<SparseIntArray>();
			identifierCache.put(key, keyCache);
		}
		SparseIntArray valueCache = keyCache.get(value);
		if (valueCache == null) {
			valueCache = new SparseIntArray();
			keyCache.put(value, valueCache);
		}
		int position = valueCache.indexOfKey(type.ordinal());
		int identifier;
		if (position < 0) {
			Context context = appContext;
			nameBuilder.setLength(0);
			nameBuilder.append(PreferenceKeys.getNameForKey(key));
			nameBuilder.append(value);
			nameBuilder.append(type.getSuffix());
            // getIdentifier returns 0 when no drawable has that name. The 0 is cached too, so a
            // missing resource is not searched for again. For example, name "x" for the key, value
            // 7 and suffix "_s" look up "x7_s".
            identifier = context.getResources().getIdentifier(nameBuilder.toString(), "drawable", context.getPackageName());
			valueCache.put(type.ordinal(), identifier);
		} else {
			identifier = valueCache.valueAt(position);
		}
		return identifier;
	}
	
	public final int resolveIdentifierOrDefault(int key, int value, PhotoType type, int defaultIdentifier) {
		int identifier = resolveIdentifier(key, value, type);
		// A cached or fresh 0 both mean no such drawable, so the caller's fallback is used.
		if (identifier == 0) {
			identifier = defaultIdentifier;
		}
		return identifier;
	}
	
	public static DrawableResolver fromContext(Context context) {
		return ((GoeventApplication)context.getApplicationContext()).getDrawableResolver();
	}

}
