// Stand-in for com.github.mikephil.charting.components.Description (MPAndroidChart).
package com.github.mikephil.charting.components;

/**
 * A chart's description text; the app only passes none.
 */
public class Description {
}
