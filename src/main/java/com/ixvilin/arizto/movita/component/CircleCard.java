/*
 * Card that shows a value above a label, both read from layout attributes. The constructor
 * inflates component_circle_card into itself, init finds the two text views, and createView fills
 * them and applies a bold font loaded from assets. The order matters, because init's lookups only
 * succeed after inflation and createView needs those views. getValue and setValue expose the value
 * text through IBinderView.
 */
package com.ixvilin.arizto.movita.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.ixvilin.arizto.common.component.IBinderView;
import com.ixvilin.arizto.movita.R;

/**
 * Value-and-label card. It reads the CircularText styleable, so it shares that attribute set.
 */
public class CircleCard extends RelativeLayout implements IBinderView {

    private LinearLayout rootLinearLayout;

    private TextView valueTextView;
    private TextView labelTextView;

    private float size;
    private boolean single;

    private int borderColor;
    private int solidColor;

    private CardView cardView;

    /**
     * Must run after inflation; before it, findViewById finds no children and both fields stay
     * null.
     */
    public void init() {
        labelTextView = findViewById(R.id.circle_card_label);
        valueTextView = findViewById(R.id.circle_card_value);
    }

    public CircleCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The value and the label are read from the CircularText styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularText);


        // attachToRoot is true, so the inflated layout becomes this RelativeLayout's child.
        inflater.inflate(R.layout.component_circle_card, this, true);

        init();
        createView(context, typedArray);
        // Recycled only after createView, because createView still reads from the array.
        typedArray.recycle();

    }


    /**
     * A missing ctValue or ctLabel attribute gives null from getString, which leaves the text view
     * empty.
     */
    public void createView(Context context, TypedArray typedArray) {

        String value = typedArray.getString(R.styleable.CircularText_ctValue);

        valueTextView.setText(value);

        String label = typedArray.getString(R.styleable.CircularText_ctLabel);

        labelTextView.setText(label);

        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/calibri_2_bold.ttf");
        valueTextView.setTypeface(font);
        labelTextView.setTypeface(font);
    }

    /**
     * Resolves a colour resource id to a colour value: API 23 and later use Context.getColor, and
     * older levels use Resources.getColor.
     */
    private int color(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public Object getValue() {
        // Returns the value text as a String, whatever type was passed to setValue.
        return valueTextView.getText().toString();
    }

    @Override
    public void setValue(Object object) {
        // String.valueOf turns a null argument into the text "null".
        valueTextView.setText(String.valueOf(object));
    }
}
