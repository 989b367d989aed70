/*
 * Rounded badge that shows a value and, unless it is single, a second value. The constructor reads
 * ctSingle first to choose the layout, and init finds the views in that layout. createView then
 * applies the text, colours and sizes and ends with setDrawable, which gives the root a
 * GradientDrawable background and a square size. setSolidColor and setBorderColor later repaint
 * that same drawable in place, and setValue and setSecondValue honour the uppercase flag stored
 * during construction.
 */
package com.ixvilin.arizto.movita.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvilin.arizto.common.component.IBinderView;
import com.ixvilin.arizto.movita.R;

public class CircularText extends RelativeLayout implements IBinderView {

    private LinearLayout rootLinearLayout;

    private TextView valueTextView;
    private TextView labelTextView;

    private float size;

    private int borderColor;
    private int solidColor;
    private boolean uppercase;
    private boolean single;

    /**
     * In single mode the label view is never looked up and stays null, so setSecondValue is usable
     * only on two-value instances.
     */
    public void init() {
        if(!single){
            labelTextView = findViewById(R.id.circular_text_second_value);
        }
        valueTextView = findViewById(R.id.circular_text_value);
        rootLinearLayout = findViewById(R.id.circler_text_root);
    }

    public CircularText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularText);
        // Read before inflating because it decides which layout is inflated, and init depends on
        // that choice too.
        single = typedArray.getBoolean(R.styleable.CircularText_ctSingle,false);
        if (single) {
            inflater.inflate(R.layout.component_circular_text_single, this, true);
        } else {
            inflater.inflate(R.layout.component_circular_text, this, true);
        }
        init();
        createView(context, typedArray);
        typedArray.recycle();

    }


    public void createView(Context context, TypedArray typedArray) {
        // Stored so that later setValue and setSecondValue calls uppercase their text the same
        // way.
        uppercase = typedArray.getBoolean(R.styleable.CircularText_ctUppercase,false);
        String value = typedArray.getString(R.styleable.CircularText_ctValue);

        // getString returns null when ctValue is absent, so uppercasing is guarded.
        if (value != null) {
            if (uppercase) {
                value = value.toUpperCase();
            }
        }

        valueTextView.setText(value);

        // Size in pixels; 0 when ctSize is absent.
        size = typedArray.getDimensionPixelSize(R.styleable.CircularText_ctSize, 0);

        // If the attributes are absent, the fill defaults to white and the border to colorPrimary.
        this.solidColor = typedArray.getColor(R.styleable.CircularText_ctSolidColor, color(context, R.color.white));
        this.borderColor = typedArray.getColor(R.styleable.CircularText_ctBorderColor, color(context, R.color.colorPrimary));

        int textColor = typedArray.getColor(R.styleable.CircularText_ctValueColor, color(context, R.color.colorPrimary));
        valueTextView.setTextColor(textColor);
        // A result of 0 means ctValueSize was not given, so the layout's own text size is kept.
        float textSize = typedArray.getDimensionPixelSize(R.styleable.CircularText_ctValueSize, 0);
        if (textSize > 0) {
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (!single) {
            String secondValue = typedArray.getString(R.styleable.CircularText_ctLabel);

            if (secondValue != null && uppercase) {
                secondValue = secondValue.toUpperCase();
            }
            labelTextView.setText(secondValue);
            int secondTextColor = typedArray.getColor(R.styleable.CircularText_ctLabelColor, color(context, R.color.colorPrimary));
            labelTextView.setTextColor(secondTextColor);

            float secondTextSize = typedArray.getDimensionPixelSize(R.styleable.CircularText_ctLabelSize, 0);
            if (secondTextSize > 0)
                labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTextSize);
        }

        setDrawable();
    }

    public void setDrawable() {

        GradientDrawable gd = new GradientDrawable();

        // Corner radius, width and height all come from size; for example, size 120 px gives a 120
        // by 120 px box with a 120 px corner radius. The stroke is a fixed 5 px.
        gd.setCornerRadius(size);
        gd.setStroke(5, borderColor);
        gd.setColor(solidColor);

        rootLinearLayout.setBackground(gd);

        // The root's existing layout params are edited in place; with size 0 both dimensions
        // become 0.
        ViewGroup.LayoutParams layoutParams = rootLinearLayout.getLayoutParams();
        layoutParams.height = (int) size;
        layoutParams.width = (int) size;

    }

    /**
     * Code-only constructor: it inflates the two-value layout and runs init, but skips createView
     * and setDrawable, so size, colours and the uppercase and single flags keep their defaults.
     */
    public CircularText(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.component_circular_text, this, true);
        init();
    }

    private int color(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }
    }


    /**
     * Takes a colour resource id, not a colour value. It stores the resolved colour and repaints
     * the background, which it casts to GradientDrawable.
     */
    public void setSolidColor(int id) {
        this.solidColor = color(getContext(), id);
        GradientDrawable gd = (GradientDrawable) rootLinearLayout.getBackground();
        gd.setColor(solidColor);
    }

    public void setBorderColor(int id) {
        this.borderColor = color(getContext(), id);
        GradientDrawable gd = (GradientDrawable) rootLinearLayout.getBackground();
        // Uses the same 5 px stroke width as setDrawable, so only the colour changes.
        gd.setStroke(5, this.borderColor);
    }


    @Override
    public Object getValue() {
        return valueTextView.getText().toString();
    }

    @Override
    public void setValue(Object object) {
        // String.valueOf turns null into "null", which becomes "NULL" when uppercase is set.
        if(uppercase){
            valueTextView.setText(String.valueOf(object).toUpperCase());
        }else{
            valueTextView.setText(String.valueOf(object));
        }
    }


    public void setSecondValue(Object object) {
        if(uppercase){
            labelTextView.setText(String.valueOf(object).toUpperCase());
        }else{
            labelTextView.setText(String.valueOf(object));
        }
    }

}
