// Stand-in for com.github.mikephil.charting.data.PieData (MPAndroidChart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * The data of a pie chart: one data set. The value settings are handed to the data set present
 * when they are made.
 */
public class PieData {

    private PieDataSet dataSet;

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setDrawValues(boolean enabled) {
        if (dataSet != null)
            dataSet.drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        if (dataSet != null)
            dataSet.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        if (dataSet != null)
            dataSet.valueTextColor = color;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        if (dataSet != null)
            dataSet.valueFormatter = formatter;
    }
}
