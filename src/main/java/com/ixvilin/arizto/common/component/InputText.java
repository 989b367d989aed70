/*
 * Compound text field that inflates a TextInputLayout around an EditText and copies the standard
 * hint and inputType attributes onto them. Callers read the typed text back through the getters,
 * which turn empty or unparseable text into a given default.
 */
package com.ixvilin.arizto.common.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvilin.arizto.common.R;
import com.ixvilin.arizto.common.util.StringUtils;

public class InputText extends LinearLayout {

    /**
     * Read by position: index 0 is the hint and index 1 the input type, so this order must match
     * the indexes passed to getString and getInt in the constructor.
     */
    int[] styleable = {
            android.R.attr.hint,
            android.R.attr.inputType,
    };

    TextInputLayout textInputLayout;
    EditText editText;

    /**
     * Inflates nothing and leaves both child fields unset, so the getters need the attribute
     * constructor.
     */
    public InputText(Context context) {
        super(context);
    }

    public InputText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_input_text, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, styleable);

        // init must follow the inflate call, since findViewById only finds the children it added.
        init();

        String hint = a.getString(0);
        textInputLayout.setHint(hint);

        int inputType = a.getInt(1, android.text.InputType.TYPE_CLASS_TEXT);
        editText.setInputType(inputType);

        a.recycle();
    }

    public void init() {
        textInputLayout = findViewById(R.id.text_input_layout);
        editText = findViewById(R.id.input_edit_text);
    }

    public String getString() {
        return editText.getText().toString();
    }

    public String getString(String def) {
        // Empty text gives def, so getString("n/a") returns "n/a" for a blank field.
        return StringUtils.isNotEmpty(getString()) ? getString() : def;
    }

    public int getInt(int def) {
        String text = getString();
        // Text such as "", "1.5" or "12a" throws and yields def, while "12" gives 12.
        try {
            return Integer.parseInt(text);
        } catch (Exception ex) {
            return def;
        }
    }

    public double getDouble(double def) {
        String text = getString();
        try {
            // A comma decimal like "3,5" throws and yields def.
            return Double.parseDouble(text);
        } catch (Exception ex) {
            return def;
        }
    }
}
