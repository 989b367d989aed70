/*
 * Checks that a VehicleSetting row's typed getters depend on whether the row is a switch row or a
 * value row. Both rows come from the real settings layout, so their row types and labels are the
 * ones the XML sets. A switch row is checked with booleans, a string and a tap. A value row is
 * checked with an int and a non-numeric string.
 */
package com.ixvilin.arizto.movita.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvilin.arizto.movita.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VehicleSettingTest {

    @Test
    public void typedGettersFollowTheRowType() throws Exception {
        // The layout is inflated without a parent, so the rows exist without any activity being
        // started.
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_vehicle_settings, null);
        VehicleSetting toggle = layout.findViewById(R.id.setting_auto_play);
        VehicleSetting value = layout.findViewById(R.id.setting_quota);
        assertEquals("Auto play", ((TextView) toggle.findViewById(R.id.setting_label)).getText().toString());

        // A switch row takes booleans only, and a tap on the row toggles it.
        toggle.setValue("true");
        // The string "true" does not turn the switch on; only setValue(true) below does.
        assertFalse(toggle.getBoolValue());
        toggle.setValue(true);
        assertTrue(toggle.getBoolValue());
        // The tap goes to the inner setting_root view, not the VehicleSetting itself, and flips
        // true to false. getValue reports it as the string "false".
        toggle.findViewById(R.id.setting_root).performClick();
        assertEquals("false", toggle.getValue());
        // Asking a switch row for a number throws.
        assertThrows(Exception.class, toggle::getIntValue);

        // A value row gives its text as a number.
        value.setValue(20);
        assertEquals(20, value.getIntValue());
        assertThrows(Exception.class, value::getBoolValue);
        value.setValue("twenty");
        // Text that is not a number surfaces as the parser's NumberFormatException.
        assertThrows(NumberFormatException.class, value::getIntValue);
    }
}
