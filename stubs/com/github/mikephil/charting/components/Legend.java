// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart).
package com.github.mikephil.charting.components;

/**
 * A chart's legend; the stand-in chart draws none, it only keeps whether it is enabled.
 */
public class Legend {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
