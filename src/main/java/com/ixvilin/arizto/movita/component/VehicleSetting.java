/*
 * A labelled settings row, in one of two forms chosen by the settingType attribute. Type 0 shows a
 * text value edited through SettingDialog; any other type shows a switch that a tap on the row
 * toggles. The constructor inflates the matching layout and then binds the views, so only the
 * widget for that form is non-null. The dialog reports back through onValueSet, and getValue and
 * setValue read and write whichever widget exists.
 */
package com.ixvilin.arizto.movita.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.component.dialog.SettingDialog;

public class VehicleSetting extends RelativeLayout implements View.OnClickListener, SettingDialog.DialogResultListener{

    private TextView labelView;
    private TextView valueView;
    private Switch switchView;
    private LinearLayout root;
    /**
     * 0 selects the text form and any other value the switch form; it is fixed in the constructor.
     */
    private int type;
    /**
     * Must be set before a text row is clicked, because onClick takes the fragment manager from
     * it.
     */
    private AppCompatActivity parentActivity;

    /**
     * Must run after inflation, because the ids are looked up among the inflated children. The
     * root takes the clicks for both forms.
     */
    public void initViews() {
        labelView = findViewById(R.id.setting_label);
        root = findViewById(R.id.setting_root);

        if(type == 0) {
            valueView = findViewById(R.id.setting_value);
        } else {
            switchView = findViewById(R.id.setting_switch);
        }
        root.setOnClickListener(this);
    }

    public VehicleSetting(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VehicleSetting);
        type = a.getInt(R.styleable.VehicleSetting_settingType, 0);
        if(type == 0) {
            li.inflate(R.layout.component_vehicle_setting, this, true);
        } else {
            li.inflate(R.layout.component_vehicle_switch_setting, this, true);
        }
        initViews();

        String label = a.getString(R.styleable.VehicleSetting_settingLabel);

        labelView.setText(label);

        a.recycle();
    }

    /**
     * The text form returns the shown text; the switch form returns "true" or "false".
     */
    public String getValue() {
        if(type == 0) {
            return valueView.getText().toString();
        }
        return String.valueOf(switchView.isChecked());
    }

    /**
     * Integer.parseInt throws NumberFormatException when the text is not an integer, for example
     * when it is empty.
     */
    public int getIntValue() throws Exception {
        if(type != 0) throw new Exception("Invalid Operation");
        return Integer.parseInt(getValue());
    }

    public boolean getBoolValue() throws Exception {
        // Requires type to be exactly 1.
        if(type != 1) throw new Exception("Invalid Operation");
        return switchView.isChecked();
    }

    /**
     * The text form shows any object through String.valueOf, so 5 becomes "5". The switch form
     * accepts only a Boolean and leaves the switch as it was for anything else.
     */
    public void setValue(Object value) {
        try {
            if(type == 0) {
                valueView.setText(String.valueOf(value));
            } else if(value instanceof Boolean) {
                switchView.setChecked(((Boolean) value).booleanValue());
            }
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onClick(View view) {
        // The dialog starts with the current text and uses the label as its title; OK calls back
        // into onValueSet on this row.
        if(type == 0) {
            SettingDialog settingDialog = new SettingDialog();
            settingDialog.setListener(this);
            settingDialog.setDefaultVal(valueView.getText().toString());
            settingDialog.setTitle(labelView.getText().toString());
            settingDialog.show(getParentActivity().getSupportFragmentManager(),"preference_dialog3");
        }
        else {
            switchView.setChecked(!switchView.isChecked());
        }
    }

    public AppCompatActivity getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(AppCompatActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * Reached only from dialogs opened by text rows, where valueView exists.
     */
    @Override
    public void onValueSet(String value) {
        valueView.setText(value);
    }
}
