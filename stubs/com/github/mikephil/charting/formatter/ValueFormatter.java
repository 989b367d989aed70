// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart).
package com.github.mikephil.charting.formatter;

/**
 * Turns a slice's value into the text drawn on it.
 */
public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);
}
