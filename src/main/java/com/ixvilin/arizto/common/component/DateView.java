/*
 * Text view that shows a nullable Date in one of three patterns picked by the format attribute.
 * The format index selects the same slot in formatList, blankList and zeroList, and emptyText
 * decides what shows while no date is set. Every value change, and the constructor once attributes
 * are read, goes through setTextFromValue.
 */
package com.ixvilin.arizto.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvilin.arizto.common.R;
import com.ixvilin.arizto.common.util.Date;

import java.util.Calendar;

public class DateView extends AppCompatTextView implements IBinderView {

    public static final int NONE = 0;
    public static final int ZERO = 1;
    public static final int TODAY = 2;
    public static final int ZERO_MS = 3;

    /**
     * The three arrays are parallel, so format must be 0, 1 or 2 because it indexes each of them
     * directly.
     */
    String[] formatList = {"dd.MM.yyyy", "HH:mm:ss", "dd.MM.yyyy HH:mm"};
    String[] blankList = {"--.--.----", "--:--:--", "--.--.---- --:--"};
    String[] zeroList = {"00.00.0000", "00:00:00", "00.00.0000 00:00"};
    int format;
    int emptyText;
    private Date value;

    public DateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DateView);

        // With no attribute, index 2 selects the date-and-time pattern.
        format = array.getInt(R.styleable.DateView_format, 2);
        emptyText = array.getInt(R.styleable.DateView_emptyText, NONE);
        array.recycle();

        setTextFromValue();
    }

    @Override
    public Date getValue() {
        return value;
    }

    @Override
    public void setValue(@Nullable Object value) {
        try {
            // A non-Date argument fails the cast before the assignment, so the exception is
            // swallowed and value and text stay as they were; null is accepted and takes the empty
            // path.
            this.value = (Date) value;
            setTextFromValue();
        } catch (Exception e) {

        }
    }

    private void setTextFromValue() {
        if (value == null) {
            // With format 1 and emptyText ZERO this shows 00:00:00; an emptyText outside 0 to 3
            // matches no case and leaves the text unchanged.
            switch (emptyText) {
                case NONE:
                    setText(blankList[format]);
                    break;
                case ZERO:
                    setText(zeroList[format]);
                    break;
                // TODAY and ZERO_MS store the date they show, so getValue returns it afterwards
                // instead of null.
                case TODAY:
                    value = new Date();
                    setText(value.setFormat(formatList[format]).toString());
                    break;
                case ZERO_MS:
                    value = Date.create(1970, Calendar.JANUARY, 1).setFormat(formatList[format]);
                    setText(value.toString());
                    break;
            }
        } else {
            setText(value.setFormat(formatList[format]).toString());
        }
    }
}
