package com.allevan.android.goevent.modules.interactivemap;

import android.view.MotionEvent;

import com.allevan.android.goevent.goframework.widget.MarkerGestureListener;
import com.allevan.android.goevent.goframework.widget.MarkerScrollView;

final class MapTapGestureListener extends MarkerGestureListener {

    private InteractiveMapFragment mapFragment;

    public MapTapGestureListener(InteractiveMapFragment mapFragment, MarkerScrollView scrollView) {
        super(scrollView);
        this.mapFragment = mapFragment;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // Converts the tap to original map coordinates. The scroll offset is added, then the sum
        // is divided by the screen pixels per original map pixel. For example, x 100 plus offset
        // 300 at a scale of 2 gives 400 / 2 = 200.
        int scrollX = (int) e.getX() + mapFragment.scrollView.getScrollOffsetX();
        int scrollY = (int) e.getY() + mapFragment.scrollView.getScrollOffsetY();
        float mapScale = mapFragment.scrollView.getTileScale();
        scrollX = (int) (((float) scrollX) / mapScale);
        scrollY = (int) (((float) scrollY) / mapScale);
        int pos = mapFragment.findAnnotationAt(scrollX, scrollY, mapFragment.selectionBounds);
        // -2 means no marker under the tap
        if (pos != -2) {
            // selectionBounds, as passed to findAnnotationAt, are multiplied back by mapScale into
            // current display size.
            mapFragment.selectionBounds.left = (int) (mapFragment.selectionBounds.left * mapScale);
            mapFragment.selectionBounds.top = (int) (mapFragment.selectionBounds.top * mapScale);
            mapFragment.selectionBounds.right = (int) (mapFragment.selectionBounds.right * mapScale);
            mapFragment.selectionBounds.bottom = (int) (mapFragment.selectionBounds.bottom * mapScale);
            // pos is a cursor row. Columns 0, 5 and 6 hold the annotation id, element id and
            // element type, passed to selectElement in that order.
            mapFragment.annotationCursor.moveToPosition(pos);
            int annotationId = mapFragment.annotationCursor.getInt(0);
            int elementType = mapFragment.annotationCursor.getInt(5);
            int elementId = mapFragment.annotationCursor.getInt(6);
            mapFragment.selectElement(annotationId, elementType, elementId);
        } else {
            // A tap on empty map hides both marker panels and clears the selection.
            mapFragment.hideMarkerView();
            mapFragment.hideEditMarkerView();
            mapFragment.scrollView.setSelectedMarker(null, false, 0, 0);
        }
        // The base handler runs whether or not a marker was hit.
        return super.onSingleTapUp(e);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        // A long press anywhere starts adding an annotation.
        mapFragment.onAddAnnotationClicked();
    }
}
