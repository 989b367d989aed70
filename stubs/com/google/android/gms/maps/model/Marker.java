// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps).
package com.google.android.gms.maps.model;

/**
 * A marker on a map; it keeps its position, title, icon and visibility. Like the real one it starts
 * visible. The real Marker gives no icon back: getIcon is the stand-in's, so that tests can check
 * what the app set. Anchor, flatness, rotation and the info window are not kept: nothing reads
 * them back.
 */
public final class Marker {

    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private boolean visible = true;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setAnchor(float anchorU, float anchorV) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFlat(boolean flat) {
    }

    public void setRotation(float rotation) {
    }

    public void showInfoWindow() {
    }
}
