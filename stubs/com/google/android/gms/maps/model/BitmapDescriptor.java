// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import java.util.Objects;

/**
 * An icon image, from a drawable resource or a bitmap. Two descriptors of the same resource (or
 * the same bitmap) are equal, so an icon can be compared with
 * {@code BitmapDescriptorFactory.fromResource(id)}.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitmapDescriptor))
            return false;
        BitmapDescriptor other = (BitmapDescriptor) o;
        return resourceId == other.resourceId && bitmap == other.bitmap;
    }

    @Override
    public int hashCode() {
        return Objects.hash(resourceId, System.identityHashCode(bitmap));
    }

    @Override
    public String toString() {
        return bitmap != null ? "BitmapDescriptor{bitmap=" + bitmap + "}" : "BitmapDescriptor{resource=0x" + Integer.toHexString(resourceId) + "}";
    }
}
