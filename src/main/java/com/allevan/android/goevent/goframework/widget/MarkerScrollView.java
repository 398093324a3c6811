package com.allevan.android.goevent.goframework.widget;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.widget.TiledScrollView;
import com.allevan.android.goevent.goframework.provider.MarkerProvider;
import com.allevan.android.primaverasound.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Tiled map with pins: the user's own pins (stored in {@link MarkerProvider}), unsaved info
 * markers, one selection marker and the user's location. Tapping a pin shows its callout; tapping a
 * user pin's callout asks the marker listener to edit it, tapping another callout runs the marker's
 * click listener.
 */
public class MarkerScrollView extends TiledScrollView {

	private final LinkedList<Marker> markers = new LinkedList<Marker>();
	private final Map<Marker, ImageView> markerViews = new HashMap<Marker, ImageView>();
	private final ImageView selectedMarkerView;
	private final ImageView userLocationView;
	/**
	 * Callout of the selection and the info markers.
	 */
	private final TextView markerCallout;
	/**
	 * Callout of the user's pins.
	 */
	private final TextView editCallout;
	private Marker selectedMarker;
	private Marker calloutMarker;
	private Marker editedMarker;
	private MarkerEditListener markerListener;
	private int mapId;

	public MarkerScrollView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		userLocationView = addPin(R.drawable.map_user_location);
		selectedMarkerView = addPin(R.drawable.map_marker_selected);
		selectedMarkerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showCallout(markerCallout, selectedMarker, selectedMarker.title);
				calloutMarker = selectedMarker;
			}
		});
		markerCallout = addCallout();
		markerCallout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (calloutMarker != null && calloutMarker.clickListener != null) {
					calloutMarker.clickListener.onClick(v);
				}
			}
		});
		editCallout = addCallout();
		editCallout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (editedMarker != null && markerListener != null) {
					markerListener.onMarkerEditRequested(editedMarker);
				}
			}
		});
	}

	private ImageView addPin(final int drawable) {
		final ImageView pin = new ImageView(getContext());
		pin.setImageResource(drawable);
		pin.setVisibility(GONE);
		addView(pin, new LayoutParams(0, 0));
		return pin;
	}

	private TextView addCallout() {
		final TextView callout = new TextView(getContext());
		callout.setBackgroundResource(R.drawable.map_callout);
		callout.setTextColor(getResources().getColor(R.color.map_callout_text));
		callout.setVisibility(GONE);
		addView(callout, new LayoutParams(0, 0));
		return callout;
	}

	/**
	 * Shows the callout above the marker's pin.
	 */
	private void showCallout(final TextView callout, final Marker marker, final CharSequence text) {
		callout.setText(text);
		place(callout, marker.x, marker.y);
		// Drawn above the pins.
		callout.bringToFront();
	}

	/**
	 * The pins' user-chosen texts, one per line, leaving out empty ones.
	 */
	private static CharSequence join(final String... lines) {
		final List<String> shown = new LinkedList<String>();
		for (final String line : lines) {
			if (!TextUtils.isEmpty(line)) {
				shown.add(line);
			}
		}
		return TextUtils.join("\n", shown);
	}

	private void place(final View view, final int x, final int y) {
		final LayoutParams lp = (LayoutParams) view.getLayoutParams();
		lp.x = x;
		lp.y = y;
		view.setVisibility(VISIBLE);
		requestLayout();
	}

	public void setMapId(final int mapId) {
		this.mapId = mapId;
	}

	public void setMarkerListener(final MarkerEditListener listener) {
		markerListener = listener;
	}

	/**
	 * Back to the whole map, with no callout.
	 */
	public void reset() {
		hideMarkerCallout();
		hideEditCallout();
		reloadTiles();
	}

	public void hideMarkerCallout() {
		markerCallout.setVisibility(GONE);
		calloutMarker = null;
	}

	public void hideEditCallout() {
		editCallout.setVisibility(GONE);
		editedMarker = null;
	}

	/**
	 * Moves the selection pin to the marker, or hides it for null. With highlight its callout
	 * shows the marker's title. The element id and type name what the marker stands for; the
	 * caller keeps them.
	 */
	public void setSelectedMarker(final Marker marker, final boolean highlight, final int elementId, final int elementType) {
		selectedMarker = marker;
		if (marker == null) {
			selectedMarkerView.setVisibility(GONE);
			if (calloutMarker != null && !(calloutMarker instanceof InfoMarker)) {
				hideMarkerCallout();
			}
			return;
		}
		selectedMarkerView.setContentDescription(marker.title);
		place(selectedMarkerView, marker.x, marker.y);
		if (highlight) {
			showCallout(markerCallout, marker, marker.title);
			calloutMarker = marker;
		} else if (calloutMarker == marker) {
			hideMarkerCallout();
		}
	}

	public ImageView getSelectedMarkerView() {
		return selectedMarkerView;
	}

	/**
	 * Shows the user's location dot, or hides it for (-1, -1).
	 */
	public void setUserLocation(final int x, final int y) {
		if (x == -1 && y == -1) {
			userLocationView.setVisibility(GONE);
		} else {
			place(userLocationView, x, y);
		}
	}

	/**
	 * The user's pins; the list itself, which add/remove change.
	 */
	public List<Marker> getMarkers() {
		return markers;
	}

	public Marker getMarker(final long id) {
		for (final Marker marker : markers) {
			if (marker.id == id) {
				return marker;
			}
		}
		return null;
	}

	/**
	 * Shows one of the user's pins (already stored).
	 */
	public void addMarker(final Marker marker) {
		final ImageView pin = addPin(R.drawable.map_pin);
		pin.setContentDescription(marker.title);
		pin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				editedMarker = marker;
				showCallout(editCallout, marker, join(marker.title, marker.subtitle));
			}
		});
		markers.add(marker);
		markerViews.put(marker, pin);
		place(pin, marker.x, marker.y);
	}

	/**
	 * Takes the pin off the map; what is stored stays.
	 */
	public void removeMarker(final Marker marker) {
		final ImageView pin = markerViews.remove(marker);
		if (pin != null) {
			removeView(pin);
		}
		markers.remove(marker);
		if (editedMarker == marker) {
			hideEditCallout();
		}
	}

	/**
	 * Takes the pin off the map and deletes it from the store.
	 */
	public void deleteMarker(final long id) {
		final Marker marker = getMarker(id);
		if (marker != null) {
			removeMarker(marker);
		}
		getContext().getContentResolver().delete(ContentUris.withAppendedId(MarkerProvider.CONTENT_URI, id), "map_id=?",
				new String[] { Integer.toString(mapId) });
	}

	/**
	 * Stores the marker's new title and subtitle and shows them.
	 */
	public void updateMarker(final Marker marker) {
		final ContentValues values = new ContentValues();
		values.put("title", marker.title);
		values.put("subtitle", marker.subtitle);
		getContext().getContentResolver().update(ContentUris.withAppendedId(MarkerProvider.CONTENT_URI, marker.id), values, "map_id=?",
				new String[] { Integer.toString(mapId) });
		final ImageView pin = markerViews.get(marker);
		if (pin != null) {
			pin.setContentDescription(marker.title);
		}
		if (editedMarker == marker) {
			editCallout.setText(join(marker.title, marker.subtitle));
		}
	}

	/**
	 * Shows an unsaved marker whose callout runs its click listener.
	 */
	public void addInfoMarker(final InfoMarker marker) {
		final ImageView pin = addPin(R.drawable.map_pin_info);
		pin.setContentDescription(marker.title);
		pin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				calloutMarker = marker;
				showCallout(markerCallout, marker, join(marker.title, marker.subtitle, marker.description));
			}
		});
		markerViews.put(marker, pin);
		place(pin, marker.x, marker.y);
	}

	public void clearInfoMarkers() {
		for (final Marker marker : new LinkedList<Marker>(markerViews.keySet())) {
			if (marker instanceof InfoMarker) {
				removeView(markerViews.remove(marker));
			}
		}
		if (calloutMarker instanceof InfoMarker) {
			hideMarkerCallout();
		}
	}

	/**
	 * Places the pins again after their markers changed; with relayout their positions are
	 * recomputed, else they are only redrawn.
	 */
	public void invalidateMarkers(final boolean relayout) {
		if (relayout) {
			for (final Map.Entry<Marker, ImageView> entry : markerViews.entrySet()) {
				final LayoutParams lp = (LayoutParams) entry.getValue().getLayoutParams();
				lp.x = entry.getKey().x;
				lp.y = entry.getKey().y;
			}
			requestLayout();
		}
		invalidate();
	}
}
