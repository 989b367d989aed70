// Stand-in for com.google.android.gms.maps.model.Polyline (play-services-maps).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on a map, drawn through a copy of its options' points.
 */
public final class Polyline {

    private final List<LatLng> points;
    private final Runnable onRemove;
    private boolean removed;

    /**
     * @param onRemove takes the line off its map
     */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        points = new ArrayList<>(options.getPoints());
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        if (!removed)
            onRemove.run();
        removed = true;
    }
}
