/*
 * Card with a left icon and a text line, styled from custom attributes. The constructor inflates
 * the layout, binds the three children, then applies each attribute only when it was given, so the
 * layout's own defaults stay otherwise. Text and icons can be changed later through the setters.
 */
package com.ixvilin.arizto.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixvilin.arizto.common.R;

public class SimpleCard extends FrameLayout {

    private ImageView imageView;
    private TextView textView;
    private CardView root;

    public SimpleCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_simple_card, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleCard);

        init();

        // Without tColor the text uses the platform's dark background color.
        int tColor = a.getColor(R.styleable.SimpleCard_tColor, color(context, android.R.color.background_dark));
        textView.setTextColor(tColor);

        // Zero, the default, keeps the layout's text size; a given size is applied in pixels so it
        // is not scaled again.
        float tSize = a.getDimensionPixelSize(R.styleable.SimpleCard_tSize, 0);
        if (tSize > 0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSize);
        }

        Drawable leftIcon = a.getDrawable(R.styleable.SimpleCard_leftIcon);
        if (leftIcon != null) {
            imageView.setImageDrawable(leftIcon);
        }

        // -1 marks an absent attribute here, and the radius check relies on the same default.
        int rightIcon = a.getResourceId(R.styleable.SimpleCard_rightIcon, -1);
        if (rightIcon > -1) {
            setRightIcon(rightIcon);
        }

        float radius = a.getDimensionPixelSize(R.styleable.SimpleCard_radius, -1);
        if (radius > -1f) {
            root.setRadius(radius);
        }

        a.recycle();
    }

    private int color(Context context, int color) {
        // Context.getColor exists from API 23; older devices go through Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(color);
        } else {
            return context.getResources().getColor(color);
        }
    }

    private void init() {
        imageView = findViewById(R.id.simple_card_icon);
        textView = findViewById(R.id.simple_card_text);
        root = findViewById(R.id.simple_card_root);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setIcon(int resource) {
        imageView.setImageResource(resource);
    }

    public void setRightIcon(int icon) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);

        // From API 17 the same icon is also set as the end drawable, which follows the layout
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0);
        }
    }
}
