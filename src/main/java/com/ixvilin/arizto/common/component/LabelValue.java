/*
 * Label-and-value row inflated from a layout: the label text and an optional icon come from
 * attributes, and two bundled fonts are applied to label and value. Every setValue overload
 * funnels into the String version, so each value reaches the value view as text.
 */
package com.ixvilin.arizto.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvilin.arizto.common.R;
import com.ixvilin.arizto.common.util.Date;

public class LabelValue extends FrameLayout {

    private TextView labelView;
    private TextView valueView;
    private ImageView labelIcon;

    public void init() {
        labelView = findViewById(R.id.label_view);
        valueView = findViewById(R.id.value_view);
        labelIcon = findViewById(R.id.label_icon);
    }

    public LabelValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_label_value, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelValue);

        // init must run after the inflate call, because the child views exist only then.
        init();

        String label = a.getString(R.styleable.LabelValue_label);

        labelView.setText(label);

        // A missing labelIcon attribute gives null, which leaves the icon view without an image.
        Drawable icon = a.getDrawable(R.styleable.LabelValue_labelIcon);

        labelIcon.setImageDrawable(icon);

        // Each instance loads both font files from assets again while it is being constructed.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/calibri.ttf");

        labelView.setTypeface(font);

        font = Typeface.createFromAsset(context.getAssets(), "font/calibri_2_bold.ttf");

        valueView.setTypeface(font);

        a.recycle();
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /**
     * String.valueOf gives Java's default text, so 2.0 shows as "2.0" and 1e7 as "1.0E7".
     */
    public void setValue(double value) {
        setValue(String.valueOf(value));
    }

    public void setValue(int value) {
        setValue(String.valueOf(value));
    }

    public void setValue(long value) {
        setValue(String.valueOf(value));
    }

    public void setValue(float value) {
        setValue(String.valueOf(value));
    }

    /**
     * A null Date shows the text "null", since String.valueOf maps a null object to that word.
     */
    public void setValue(Date value) {
        setValue(String.valueOf(value));
    }


}
