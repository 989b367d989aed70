/*
 * Opens ReportsActivity for a plate passed in the "int_record" extra and walks its
 * bottom-navigation tabs: summary, detailed and journey. The main test takes the plate's last time
 * from the Realm store and checks the dates each tab shows and asks for. It covers reloads from
 * the spinner and from the date picker, and the reuse of the summary fragment. Two shorter tests
 * cover a plate with no stored vehicle, which starts no request, and a journey tab whose first
 * request was dropped while progress was running. Reloads are detected by a change of adapter
 * object and by waiting for isProgressRunning to turn false through TestSession.waitFor.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.adapter.DetailedReportRecyclerViewAdapter;
import com.ixvilin.arizto.movita.fragment.SummaryReportFragment;
import com.ixvilin.arizto.movita.model.app.Vehicle;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The summary, detailed and journey tabs of one plate.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

    private static final String PLATE = "06 FLT 303";

    @Test
    public void tabsShowSummaryDetailedRowsAndJourneysAndKeepTheirFragments() {
        TestSession.signIn();
        // The stored vehicle's last time sets every date the tabs are expected to show.
        Date last = Realm.getDefaultInstance().where(Vehicle.class).equalTo("plate", PLATE).findFirst().getLastTime();
        ReportsActivity activity = open(PLATE);

        // Summary: the week up to the last time; a request made while another runs is dropped.
        SummaryReportFragment summary = (SummaryReportFragment) activity.getFragment(R.id.navigation_summary);
        RecyclerView days = summary.getView().findViewById(R.id.list);
        TestSession.waitFor(() -> days.getAdapter() != null && !activity.isProgressRunning());
        // Eight items, because the week runs from last minus seven days to last with both ends
        // counted, for example the 1st through the 8th.
        assertEquals(8, days.getAdapter().getItemCount());
        String weekStart = new Date(last.getTime()).addDays(-7).asString("dd.MM.yyyy");
        assertEquals(last.asString("dd.MM.yyyy"), text(summary.getView(), R.id.endDate));
        summary.onRefresh(null);
        // Both calls come while the first week is still loading; startDate below still shows
        // weekStart, which shows that neither one, not even the one for 2020 dates, replaced the
        // request.
        summary.sendRequest(Date.create(2020, 0, 1), Date.create(2020, 0, 2));
        assertEquals(weekStart, text(summary.getView(), R.id.startDate));
        // Waits for the pending answer so it does not land while the detailed tab loads.
        TestSession.waitFor(() -> !activity.isProgressRunning());

        // Detailed: first the last three hours, then the first range of the spinner on that day.
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_detailed);
        // Runs the tab switch's fragment transaction now, so getFragment returns a fragment whose
        // view exists.
        activity.getSupportFragmentManager().executePendingTransactions();
        View detailed = activity.getFragment(R.id.navigation_detailed).getView();
        RecyclerView rows = detailed.findViewById(R.id.list);
        TestSession.waitFor(() -> rows.getAdapter() != null && !activity.isProgressRunning());
        RecyclerView.Adapter<?> lastHours = rows.getAdapter();
        ((Spinner) detailed.findViewById(R.id.spinner)).setSelection(0);
        TestSession.waitFor(() -> rows.getAdapter() != lastHours);
        DetailedReportRecyclerViewAdapter adapter = (DetailedReportRecyclerViewAdapter) rows.getAdapter();
        assertTrue(adapter.getItemCount() > 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound through the adapter directly rather than read from laid-out
            // children, so rows off screen are checked as well.
            DetailedReportRecyclerViewAdapter.ViewHolder row = adapter.createViewHolder(rows, 0);
            adapter.bindViewHolder(row, i);
            String time = row.mDate.getText().toString();
            // Times have the form dd.MM.yyyy HH:mm:ss, so substring(11) is the fixed-width
            // HH:mm:ss part and compares as text; for example "02:59:10" is at most "03:00:00".
            assertTrue(time, time.startsWith(last.asString("dd.MM.yyyy")) && time.substring(11).compareTo("03:00:00") <= 0);
            assertFalse(row.mState.getText().toString().isEmpty());
            assertFalse(row.mAddress.getText().toString().isEmpty());
        }
        // A day picked while the first range shows asks for that range of the picked day. The
        // spinner reports selections as a device does: only a change of position.
        Date before = new Date(last.getTime()).addDays(-1);
        RecyclerView.Adapter<?> firstRange = rows.getAdapter();
        // The real-selection mode is set only around the pick and cleared in finally, so the other
        // tests keep Robolectric's default spinner behavior.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            // The spinner position stays the same here, so with real selection only the picked
            // date can set off the reload.
            pick(detailed, before);
            TestSession.waitFor(() -> rows.getAdapter() != firstRange);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        DetailedReportRecyclerViewAdapter picked = (DetailedReportRecyclerViewAdapter) rows.getAdapter();
        DetailedReportRecyclerViewAdapter.ViewHolder first = picked.createViewHolder(rows, 0);
        picked.bindViewHolder(first, 0);
        // Only the first row is checked to lie on the picked day.
        assertTrue(first.mDate.getText().toString().startsWith(before.asString("dd.MM.yyyy")));

        // Journey: first the last day (its trips depend on the time of day), then the day before
        // picked from the date button; times without their date part.
        nav.setSelectedItemId(R.id.navigation_journey);
        activity.getSupportFragmentManager().executePendingTransactions();
        View journey = activity.getFragment(R.id.navigation_journey).getView();
        RecyclerView trips = journey.findViewById(R.id.list);
        TestSession.waitFor(() -> trips.getAdapter() != null);
        // The journey tab opens on the last stored day.
        assertEquals(last.asString("dd.MM.yyyy"), text(journey, R.id.startDate));
        RecyclerView.Adapter<?> lastDay = trips.getAdapter();
        pick(journey, before);
        TestSession.waitFor(() -> trips.getAdapter() != lastDay);
        // Lays out the new adapter's rows before the first trip is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before.asString("dd.MM.yyyy"), text(journey, R.id.startDate));
        assertTrue(trips.getAdapter().getItemCount() > 0);
        // Journey start times carry no date part, only HH:mm:ss.
        assertTrue(text(trips.getChildAt(0), R.id.startTime).matches("\\d\\d:\\d\\d:\\d\\d"));
        // parseDouble throws NumberFormatException for text that is not a number, and that fails
        // the test, so the distance must be numeric.
        Double.parseDouble(text(trips.getChildAt(0), R.id.distance));

        // Back on the summary tab the same fragment is shown again. Its new view asks for the week
        // again: wait for the answer, so that it does not arrive in the next test.
        nav.setSelectedItemId(R.id.navigation_summary);
        activity.getSupportFragmentManager().executePendingTransactions();
        // The container holds the very instance taken at the start, not a new one.
        assertSame(summary, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        // The summary's new view sends the week request again, so the test waits for it to end.
        TestSession.waitFor(() -> !activity.isProgressRunning());
    }

    @Test
    public void aPlateWithNoStoredVehicleOpensEveryTabWithoutARequest() {
        TestSession.signIn();
        // No vehicle with this plate is stored, so the tabs have no vehicle to ask about.
        ReportsActivity activity = open("00 NO 000");
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // Only the detailed and journey tabs are switched to; the summary tab is the one already
        // open.
        for (int tab : new int[]{R.id.navigation_detailed, R.id.navigation_journey}) {
            nav.setSelectedItemId(tab);
            activity.getSupportFragmentManager().executePendingTransactions();
            assertFalse(activity.isProgressRunning());
        }
    }

    @Test
    public void journeyRefreshAfterItsFirstRequestWasDroppedAsksForTheLastDay() {
        TestSession.signIn();
        Date last = Realm.getDefaultInstance().where(Vehicle.class).equalTo("plate", PLATE).findFirst().getLastTime();
        ReportsActivity activity = open(PLATE);
        RecyclerView days = activity.getFragment(R.id.navigation_summary).getView().findViewById(R.id.list);
        TestSession.waitFor(() -> days.getAdapter() != null && !activity.isProgressRunning());
        // Another request still runs when the tab opens, so the tab's first request is dropped.
        activity.startProgress("", "");
        activity.<BottomNavigationView>findViewById(R.id.nav_view).setSelectedItemId(R.id.navigation_journey);
        activity.getSupportFragmentManager().executePendingTransactions();
        // Progress ends before the refresh, so the refresh request itself is not dropped.
        activity.stopProgress();
        View journey = activity.getFragment(R.id.navigation_journey).getView();
        journey.findViewById(R.id.refreshButton).performClick();
        RecyclerView trips = journey.findViewById(R.id.list);
        TestSession.waitFor(() -> trips.getAdapter() != null);
        // With no earlier date chosen, the refresh asks for the vehicle's last day.
        assertEquals(last.asString("dd.MM.yyyy"), text(journey, R.id.startDate));
    }

    private static ReportsActivity open(String plate) {
        // setup runs create, start, resume and makes the activity visible before it is returned.
        return Robolectric.buildActivity(ReportsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportsActivity.class).putExtra("int_record", plate)).setup().get();
    }

    /**
     * Picks the day in the date picker that the screen's date button opens.
     */
    private static void pick(View screen, Date day) {
        screen.findViewById(R.id.setDateButton).performClick();
        // Assumes the date button's dialog is the latest one shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.year(), day.month(), day.day());
        // The positive button applies the picked date, as a user would confirm it.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
