/*
 * Loads, edits and saves one device's settings through VehicleSettingsActivity, which gets the
 * device and plate in DEVICE's extras. open starts the activity through
 * CameraListActivityTest.start and waits until its load progress ends. The first test checks the
 * loaded values, changes the quota through its value dialog and toggles auto play, then saves. A
 * second open shows the saved values, and the restart and shutdown requests are then confirmed and
 * their answer toasts awaited. The second test types into a value dialog, recreates the activity
 * and confirms that the restored dialog still sets the same row. Dialogs are found by their
 * fragment tag in the support fragment manager.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.component.VehicleSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * A device's settings loaded, edited and saved on the server; restart and shut down asked
 * first and carried out.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSettingsActivityTest {

    // stubs/server/fleet.json: the third vehicle, the one no other test changes
    private static final Intent DEVICE = new Intent().putExtra("int_vehicle", "ARV1003").putExtra("int_record", "06 FLT 303");

    private VehicleSettingsActivity open() {
        VehicleSettingsActivity activity = CameraListActivityTest.start(VehicleSettingsActivity.class, DEVICE);
        // The settings are loaded under progress; once it ends, the rows hold the device's values.
        TestSession.waitFor(() -> !activity.isProgressRunning());
        return activity;
    }

    private String value(VehicleSettingsActivity activity, int id) {
        return ((VehicleSetting) activity.findViewById(id)).getValue();
    }

    private AlertDialog dialog(VehicleSettingsActivity activity, String tag) {
        // A dialog fragment appears only after its transaction runs, so the lookup waits for the
        // tag before taking its AlertDialog.
        TestSession.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private void confirm(VehicleSettingsActivity activity, int item, String tag, String answer) {
        activity.onOptionsItemSelected(new RoboMenuItem(item));
        dialog(activity, tag).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith can run before any toast
        // has appeared.
        TestSession.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(answer));
    }

    @Test
    public void loadsEditsSavesAndRunsDeviceRequests() {
        TestSession.signIn();
        VehicleSettingsActivity settings = open();
        assertEquals("true", value(settings, R.id.setting_auto_play));
        assertEquals("true", value(settings, R.id.setting_auto_shutdown));
        assertEquals("5", value(settings, R.id.setting_shutdown_timeout));
        // These starting values come from the device's entry in stubs/server/fleet.json.
        assertEquals("90", value(settings, R.id.setting_quota));

        // A value row asks for the number, a switch row toggles
        settings.findViewById(R.id.setting_quota).findViewById(R.id.setting_root).performClick();
        AlertDialog quota = dialog(settings, "preference_dialog3");
        ((EditText) shadowOf(quota).getView()).setText("120");
        quota.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The row shows the new value only after the dialog's answer has been applied, so the test
        // waits for it.
        TestSession.waitFor(() -> value(settings, R.id.setting_quota).equals("120"));
        // Auto play starts as "true", so one toggle makes it "false".
        settings.findViewById(R.id.setting_auto_play).findViewById(R.id.setting_root).performClick();
        settings.onSave(null);
        // Saving runs under progress; the wait makes sure the server holds the new values before
        // the reopen.
        TestSession.waitFor(() -> !settings.isProgressRunning());

        // A new activity loads the settings again, so its values show what the save stored.
        VehicleSettingsActivity again = open();
        assertEquals("false", value(again, R.id.setting_auto_play));
        assertEquals("120", value(again, R.id.setting_quota));

        confirm(again, R.id.rec_restart, "confirmation", "Recording restarted 1 time(s)");
        // The shutdown answer is matched only on its prefix, since the rest of the text varies.
        confirm(again, R.id.shutdown_device, "confirmation2", "Device shut down at");
    }

    @Test
    public void aValueDialogKeepsItsTextAndRowThroughARotation() {
        TestSession.signIn();
        ActivityController<VehicleSettingsActivity> controller = Robolectric.buildActivity(VehicleSettingsActivity.class, DEVICE).setup();
        TestSession.waitFor(() -> !controller.get().isProgressRunning());
        controller.get().findViewById(R.id.setting_shutdown_timeout).findViewById(R.id.setting_root).performClick();
        ((EditText) shadowOf(dialog(controller.get(), "preference_dialog3")).getView()).setText("7");

        // recreate stands for a rotation: the activity is rebuilt and the dialog fragment, with
        // its typed text, comes back.
        VehicleSettingsActivity rotated = controller.recreate().get();
        TestSession.waitFor(() -> !rotated.isProgressRunning());
        // Confirming the restored dialog must still update the shutdown timeout row of the new
        // activity.
        dialog(rotated, "preference_dialog3").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSession.waitFor(() -> value(rotated, R.id.setting_shutdown_timeout).equals("7"));
        controller.pause().stop().destroy();
    }
}
