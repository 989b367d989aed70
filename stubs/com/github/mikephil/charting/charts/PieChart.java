// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart): a plain view that
// keeps its data and draws the slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Draws one filled arc per slice, clockwise from the top, sized by its share of the total and in
 * its colour, with the gap of the slice space between slices; when values are drawn, the formatted
 * value is written in the middle of its slice. No legend, description or entry labels are drawn.
 */
public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * No description is drawn, so none is kept.
     */
    public void setDescription(Description description) {
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null)
            return;
        PieDataSet set = data.getDataSet();
        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++)
            total += set.getEntryForIndex(i).getValue();
        if (total <= 0)
            return;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getValue() / total;
            paint.setColor(set.getColor(i));
            paint.setStyle(Paint.Style.FILL);
            float gap = set.getEntryCount() > 1 ? Math.min(set.getSliceSpace(), sweep / 2) : 0;
            canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
            if (set.isDrawValuesEnabled()) {
                float value = set.getEntryForIndex(i).getValue();
                String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
                double middle = Math.toRadians(angle + sweep / 2);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, set.getValueTextSize(), getResources().getDisplayMetrics()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + (float) (Math.cos(middle) * radius * 0.6), cy + (float) (Math.sin(middle) * radius * 0.6), paint);
            }
            angle += sweep;
        }
    }
}
