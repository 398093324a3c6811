/*
 * Binds each MapItem to a reused GOItemView row. A section header is shown only where an item's
 * header text differs from the previous item's, so items must arrive grouped by header for each
 * group to get one heading. Google-map items get a bundled drawable thumbnail looked up by map id.
 * Interactive-map items get a bitmap decoded from a stream opened through MapController.
 */
package com.allevan.android.goevent.modules.base.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.allevan.android.goevent.goframework.app.MapController;
import com.allevan.android.goevent.goframework.widget.itemview.GOItemView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

final class MapAdapter extends ArrayAdapter<MapItem> {
	
	public MapAdapter(Context context, List<MapItem> objects) {
		super(context, 0, objects);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		Context context = getContext();
		// Recycled rows keep their previous header, title and image until the steps below
		// overwrite them.
		GOItemView v = (GOItemView) convertView;
		
		if (v == null) {
			v = new GOItemView(context);
		}
		
		MapItem map = getItem(position);
		
		boolean showHeader = false;
		if (position == 0) {
			showHeader = true;
		}
		else {
			MapItem previousMap = getItem(position-1);
			// Example: headers "A", "A", "B" give a header on positions 0 and 2 only. A null
			// header on the current item throws here.
			showHeader = !map.header.equals(previousMap.header);
		}
		
		final String header = showHeader ? map.header : null;
		
		v.setHeader(header);
		v.setTitle(map.title);
		
		switch (map.type) {
		case G:
			// Example: id 4 gives "maps_googlemap_little_4". getIdentifier returns 0 when no
			// drawable of that name exists in the package.
			final String iconName = String.format(Locale.US, "maps_googlemap_little_%d", map.id);
		{
			int resId = 0;
			
			if (iconName != null) {
				resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
			
				v.getImageView().setDefaultImageResource(resId);
			} else {
				v.getImageView().setImageBitmap(null);
			}
		}
			break;
			
		case M:
			try {
				// The stream is closed in the finally block whether or not decoding succeeds.
				// decodeStream returns null for data it cannot decode, which leaves the image
				// empty.
				InputStream is = MapController.getInstance(context).openMapImage(context, map.id);
				try {
					final Bitmap bitmap = BitmapFactory.decodeStream(is);
					v.getImageView().setImageBitmap(bitmap);
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException ignored) {
							// The bitmap is already decoded
						}
					}
				}
				
			} catch (IOException e) {
				// Image could not be read
				v.getImageView().setImageBitmap(null);
			}
			break;
			
		default:
			break;
			
		}
		
		v.setAlternateBackground(position);
		
		return v;
	}
	
}
