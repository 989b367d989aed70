/*
 * Tests the vehicle report list and the VehicleReportActivity that a row opens, using vehicles
 * stored in Realm after TestSession.signIn. The first test matches the row count to the stored
 * vehicles and checks two plates' rows and reports. It then expands day groups and reloads one
 * report over a date range picked in the range dialog. The second test swaps in an unknown session
 * id before the report loads and expects an error toast and no adapter. The helpers find a row by
 * plate, open the report from the recorded start intent, expand a group, read TextViews and search
 * the view tree for a class.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.borax12.materialdaterangepicker.date.DatePickerDialog;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.component.CircularText;
import com.ixvilin.arizto.movita.model.app.Vehicle;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;

/**
 * The report list of stored vehicles, a vehicle's report by day and the date-range reload.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportVehicleListActivityTest {

    @Test
    public void listsVehiclesOpensTodaysReportAndReloadsForARange() {
        TestSession.signIn();
        ReportVehicleListActivity list = Robolectric.buildActivity(ReportVehicleListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.report_vehicle_list);
        // Runs pending main-looper work so the RecyclerView has laid out its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildCount counts only attached row views, so this equality holds only while every
        // stored vehicle's row fits in the laid-out list.
        assertEquals(Realm.getDefaultInstance().where(Vehicle.class).findAll().size(), rows.getChildCount());

        // 06 FLT 303 has no driver in stubs/server/fleet.json and drives from midnight on.
        View row = row(rows, "06 FLT 303");
        assertEquals("None", text(row, R.id.report_item_driver_name));
        assertEquals("Night", text(row, R.id.report_item_group));
        RecyclerView groups = open(list, row).findViewById(R.id.reports);
        // A freshly opened report holds one group, today's.
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals(Date.today(), text(groups.getChildAt(0), R.id.simple_card_text));
        View values = expand(groups, 0);
        // Only the HH:mm shape is checked, because the start time depends on the data.
        assertTrue(value(values, R.id.report_start_time).matches("\\d\\d:\\d\\d"));
        assertTrue(Integer.parseInt(value(values, R.id.report_highest_speed)) > 0);

        // 34 FLT 404 stays parked: its day runs from its first to its last reported point (hourly).
        String hour = String.format("%02d:00", LocalTime.now().getHour());
        // The row lookup runs again on the list's RecyclerView, which is still laid out after the
        // first report was opened.
        VehicleReportActivity report = open(list, row(rows, "34 FLT 404"));
        RecyclerView parked = report.findViewById(R.id.reports);
        values = expand(parked, 0);
        assertEquals("00:00", value(values, R.id.report_start_time));
        // If the test runs at 14:37 local time, for example, hour is "14:00", the last hourly
        // point reported so far today.
        assertEquals(hour, value(values, R.id.report_quit_time));

        // The range item opens the picker; OK on three days ago to today gives one group per day.
        report.onOptionsItemSelected(new RoboMenuItem(R.id.action_date_range));
        // Runs the fragment transaction from the menu handler now, so the picker fragment can be
        // found by its tag; the picker library uses the platform fragment manager, not the support
        // one.
        report.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ((DatePickerDialog) report.getFragmentManager()
                .findFragmentByTag("Datepickerdialog")).getDialog();
        // The range starts three days back; Date's year, month and day go to updateDate unchanged.
        Date from = new Date().addDays(-3);
        ((DatePicker) find(dialog.getWindow().getDecorView(), DatePicker.class)).updateDate(from.year(), from.month(), from.day());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RecyclerView.Adapter<?> today = parked.getAdapter();
        // A reload shows up as a new adapter object; the wait compares against the instance that
        // showed today's report.
        TestSession.waitFor(() -> parked.getAdapter() != today);
        shadowOf(Looper.getMainLooper()).idle();
        // Four groups, one per day: the start day, the two days between and today, for example the
        // 7th through the 10th.
        assertEquals(4, parked.getAdapter().getItemCount());
        assertEquals(from.asString("yyyy-MM-dd"), text(parked.getChildAt(0), R.id.simple_card_text));
        values = expand(parked, 0);
        assertEquals("00:00", value(values, R.id.report_start_time));
        // A past day of hourly points ends at the 23:00 point.
        assertEquals("23:00", value(values, R.id.report_quit_time));
    }

    @Test
    public void anExpiredSessionShowsAnErrorInsteadOfAReport() {
        TestSession.signIn();
        // Only create runs here, so the session id can be replaced before start and resume set off
        // the report load.
        ActivityController<VehicleReportActivity> controller = Robolectric.buildActivity(VehicleReportActivity.class,
                new Intent().putExtra("int_record", "06 FLT 303")).create();
        // The stand-in server answers a session it does not know with no report
        controller.get().authentication.setSessionId("S-expired");
        controller.start().resume().visible();
        TestSession.waitFor(() -> ShadowToast.showedToast(controller.get().getString(R.string.info_load_error)));
        // On a failed load no adapter is ever set on the report list.
        assertNull(((RecyclerView) controller.get().findViewById(R.id.reports)).getAdapter());
    }

    /**
     * Compares each laid-out row's CircularText value with the plate; if no row matches it fails
     * with the plate as the message.
     */
    private static View row(RecyclerView rows, String plate) {
        for (int i = 0; i < rows.getChildCount(); i++)
            if (plate.equals(((CircularText) rows.getChildAt(i).findViewById(R.id.report_item_plate)).getValue()))
                return rows.getChildAt(i);
        throw new AssertionError(plate);
    }

    /** Taps a vehicle's row and starts the report it opens, once its day groups have loaded. */
    private static VehicleReportActivity open(ReportVehicleListActivity list, View row) {
        row.performClick();
        // Robolectric records the intent from the click instead of launching it, so the test
        // builds the started activity itself from that intent.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(VehicleReportActivity.class.getName(), intent.getComponent().getClassName());
        VehicleReportActivity report = Robolectric.buildActivity(VehicleReportActivity.class, intent).setup().get();
        RecyclerView groups = report.findViewById(R.id.reports);
        // The adapter is set once the day groups arrive; idling afterwards lays out their rows.
        TestSession.waitFor(() -> groups.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return report;
    }

    /** Taps a day's group and returns the values shown below it. */
    private static View expand(RecyclerView groups, int position) {
        groups.getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expanded values are expected as the child right after the tapped group, at position
        // + 1.
        return groups.getChildAt(position + 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String value(View root, int id) {
        // A value row holds its text in a nested value_view, which text reads.
        return text(root.findViewById(id), R.id.value_view);
    }

    /**
     * The first view of that class, depth first.
     */
    private static View find(View view, Class<?> type) {
        // Checks the view itself before its children, so the result is the first match in
        // preorder; null means no match anywhere below.
        if (type.isInstance(view))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }
}
