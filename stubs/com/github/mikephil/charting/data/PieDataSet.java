// Stand-in for com.github.mikephil.charting.data.PieDataSet (MPAndroidChart).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie with their colours (slice i takes colour i, repeating when there are fewer
 * colours than slices) and how their values are drawn.
 */
public class PieDataSet {

    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    boolean drawValues = true;
    float valueTextSize = 17f;
    int valueTextColor = Color.BLACK;
    ValueFormatter valueFormatter;

    /**
     * The label argument is dropped here, while the library's data set keeps it as its label.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(Color.rgb(140, 234, 255));
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors)
            this.colors.add(color);
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        // Kept as given, while the library clamps the space to 0–20 dp and converts it to pixels.
        this.sliceSpace = sliceSpace;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
