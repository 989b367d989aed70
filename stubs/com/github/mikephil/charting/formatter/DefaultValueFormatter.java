// Stand-in for com.github.mikephil.charting.formatter.DefaultValueFormatter (MPAndroidChart).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Rounds to the given number of decimal places and groups thousands, e.g. 3.6 as "4" with none.
 */
public class DefaultValueFormatter extends ValueFormatter {

    private final DecimalFormat format;

    public DefaultValueFormatter(int digits) {
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (digits > 0)
            pattern.append('.');
        for (int i = 0; i < digits; i++)
            pattern.append('0');
        format = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
