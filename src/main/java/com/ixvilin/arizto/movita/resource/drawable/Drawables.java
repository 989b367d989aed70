/*
 * Loads colors and pixel sizes from resources into static fields, then builds pressed-state
 * backgrounds and marker bitmaps from them. A Drawables object must be constructed before any
 * static method runs, because only initDrawables sets the shared fields. Until then, sizes and
 * colors are 0 and resources is null. Each later construction overwrites the statics for every
 * caller.
 */
package com.ixvilin.arizto.movita.resource.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.res.ResourcesCompat;

import com.ixvilin.arizto.movita.R;

public class Drawables {

    private Context context;

    static int size;
    static int markerSize;
    static Resources resources;

    static int runColor;
    static int idleColor;
    static int stopColor;

    public Drawables(Context context) {
        this.context = context;
        initDrawables();
    }

    /**
     * Both states use the same shape, with the left corners rounded by size and the right corners
     * square. Only the alpha differs, giving a faint fill at rest and a stronger one while
     * pressed.
     */
    public static StateListDrawable runBackground() {
        // A negative attribute matches any state that is not pressed, so the two entries never
        // overlap.
        int[] setUnPressed = { -android.R.attr.state_pressed };
        int[] setPressed = { android.R.attr.state_pressed };

        StateListDrawable background = new StateListDrawable();
        GradientDrawable shape = new GradientDrawable();
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the left corners are rounded.
        shape.setCornerRadii(new float[] { size, size, 0, 0, 0, 0, size, size });
        // & binds before |, so the color's RGB is kept and its alpha is replaced by 0x11; for
        // example, 0xFF336699 becomes 0x11336699, and the pressed state below uses 0x33 instead.
        shape.setColor(runColor & 0x00FFFFFF | 0x11000000);
        background.addState(setUnPressed, shape);

        shape = new GradientDrawable();
        shape.setCornerRadii(new float[] { size, size, 0, 0, 0, 0, size, size });
        shape.setColor(runColor & 0x00FFFFFF | 0x33000000);
        background.addState(setPressed, shape);
        return background;
    }

    public static StateListDrawable idleBackground() {
        int[] setUnPressed = { -android.R.attr.state_pressed };
        int[] setPressed = { android.R.attr.state_pressed };

        StateListDrawable background = new StateListDrawable();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(new float[] { size, size, 0, 0, 0, 0, size, size });
        shape.setColor(idleColor & 0x00FFFFFF | 0x11000000);
        background.addState(setUnPressed, shape);

        shape = new GradientDrawable();
        shape.setCornerRadii(new float[] { size, size, 0, 0, 0, 0, size, size });
        shape.setColor(idleColor & 0x00FFFFFF | 0x33000000);
        background.addState(setPressed, shape);
        return background;
    }

    public static StateListDrawable stopBackground() {
        int[] setUnPressed = { -android.R.attr.state_pressed };
        int[] setPressed = { android.R.attr.state_pressed };

        StateListDrawable background = new StateListDrawable();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(new float[] { size, size, 0, 0, 0, 0, size, size });
        shape.setColor(stopColor & 0x00FFFFFF | 0x11000000);
        background.addState(setUnPressed, shape);

        shape = new GradientDrawable();
        shape.setCornerRadii(new float[] { size, size, 0, 0, 0, 0, size, size });
        shape.setColor(stopColor & 0x00FFFFFF | 0x33000000);
        background.addState(setPressed, shape);
        return background;
    }

    public void initDrawables() {
        runColor = context.getResources().getColor(R.color.running);
        idleColor = context.getResources().getColor(R.color.idling);
        stopColor = context.getResources().getColor(R.color.stopping);
        // getDimensionPixelSize rounds the dimension to whole pixels, while markerSize below uses
        // getDimensionPixelOffset, which truncates.
        size = context.getResources().getDimensionPixelSize(R.dimen.plateVievSize);
        markerSize = context.getResources().getDimensionPixelOffset(R.dimen.markerSize);
        resources = context.getResources();
    }

    /**
     * Renders the drawable into a new ARGB_8888 bitmap that is markerSize on each side. Each call
     * allocates a fresh bitmap, so callers that reuse a marker should keep the result.
     */
    public static Bitmap drawMarker(int iconRes) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, iconRes, null);
        Canvas canvas = new Canvas();
        drawable.setBounds(0, 0, markerSize, markerSize);
        Bitmap bitmap = Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }
}
