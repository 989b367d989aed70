/*
 * TextView that replaces its typeface with one of four Calibri asset fonts, chosen by the bold and
 * italic style already applied from XML. It can also format the values it shows through an
 * optional textFormat attribute.
 */
package com.ixvilin.arizto.movita.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixvilin.arizto.common.util.StringUtils;
import com.ixvilin.arizto.movita.R;

public class MTextView extends AppCompatTextView {

    private String formatString;

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font;
        // getTypeface here reflects the textStyle that the super constructor applied from attrs.
        // Bold and italic map to calibri_both, bold alone to calibri_2_bold, italic alone to
        // calibri_2_italic and plain text to calibri.
        if (getTypeface().isBold()) {
            if (getTypeface().isItalic()) {
                font = Typeface.createFromAsset(context.getAssets(), "font/calibri_both.ttf");
            } else {
                font = Typeface.createFromAsset(context.getAssets(), "font/calibri_2_bold.ttf");
            }
        } else {
            if (getTypeface().isItalic()) {
                font = Typeface.createFromAsset(context.getAssets(), "font/calibri_2_italic.ttf");
            } else {
                font = Typeface.createFromAsset(context.getAssets(), "font/calibri.ttf");
            }
        }

        setTypeface(font);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTextView);
        formatString = typedArray.getString(R.styleable.MTextView_textFormat);
        typedArray.recycle();
    }

    /**
     * With a textFormat of "%s km", a value of 12 shows "12 km"; a placeholder that does not fit
     * the argument's type throws an IllegalFormatException. With no format the text is
     * String.valueOf(object).
     */
    public void setValue(Object object) {
        if(StringUtils.isNotEmpty(formatString)){
            setText(String.format(formatString,object));
        }else{
            setText(String.valueOf(object));
        }
    }
}
