// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart).
package com.github.mikephil.charting.components;

/**
 * A chart's legend; the stand-in chart draws none, so whether it is enabled is not kept.
 */
public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
