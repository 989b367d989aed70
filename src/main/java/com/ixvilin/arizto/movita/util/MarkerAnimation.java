package com.ixvilin.arizto.movita.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Moves a marker along one leg on the main thread.
 */
public class MarkerAnimation {

    /**
     * Length of one leg in milliseconds.
     */
    static final long DURATION = 1000;

    public interface AnimationEndListener {
        void onAnimationEnd(Marker marker, Polyline polyline);
    }

    /**
     * Moves the marker from its position to finalPosition over DURATION, then adds the passed
     * points and finalPosition to the polyline options, draws them on the map and calls back with
     * the marker and the new polyline.
     */
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition,
                                         final LatLngInterpolator latLngInterpolator,
                                         final PolylineOptions polylineOptions,
                                         final AnimationEndListener listener, final GoogleMap map) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                float t = (SystemClock.uptimeMillis() - start) / (float) DURATION;
                if (t < 1) {
                    LatLng position = latLngInterpolator.interpolate(interpolator.getInterpolation(t), startPosition, finalPosition);
                    marker.setPosition(position);
                    polylineOptions.add(position);
                    // About 60 frames a second
                    handler.postDelayed(this, 16);
                } else {
                    marker.setPosition(finalPosition);
                    polylineOptions.add(finalPosition);
                    listener.onAnimationEnd(marker, map.addPolyline(polylineOptions));
                }
            }
        });
    }
}
