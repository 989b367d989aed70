package com.ixvilin.arizto.movita.activity;

import static com.ixvilin.arizto.movita.activity.DetailedVehicleActivityTest.PLATE;
import static com.ixvilin.arizto.movita.activity.DetailedVehicleActivityTest.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.response.VehicleLocation;

import io.realm.Realm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A vehicle's route, asked again for another day and range, and played back.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRouteActivityTest {

    /**
     * Yesterday's 06:00-12:00 points of the plate in stubs/server/fleet.json: three at the depot,
     * then moving, one idle repeat at 09:20, the last one repeated at 12:00.
     */
    static final LatLng DEPOT = new LatLng(41.0082, 28.9784), AT_0700 = new LatLng(41.01109, 28.98326),
            AT_0720 = new LatLng(41.01398, 28.98812), AT_0740 = new LatLng(41.01722, 28.99274),
            AT_0840 = new LatLng(41.02761, 29.00615), AT_0940 = new LatLng(41.03631, 29.02067),
            AT_1120 = new LatLng(41.05237, 29.04377);

    static ActivityController<DailyRouteActivity> controller;

    @After
    public void close() {
        if (controller != null)
            controller.pause().stop().destroy();
        controller = null;
    }

    @Test
    public void drawsTheLastThreeHoursBeforeTheVehiclesLastTime() throws Exception {
        DailyRouteActivity activity = open();
        Vehicle vehicle = Realm.getDefaultInstance().where(Vehicle.class).equalTo("plate", PLATE).findFirst();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long from = format.parse(text(activity, R.id.route_from)).getTime();
        long to = format.parse(text(activity, R.id.route_to)).getTime();
        assertEquals(vehicle.getLastTime().getTime() / 1000, to / 1000);
        assertEquals(3 * 3600 * 1000, to - from);

        List<VehicleLocation> list = field(activity, "list");
        assertFalse(list.isEmpty());
        List<LatLng> distinct = new ArrayList<>();
        for (VehicleLocation loc : list) {
            assertTrue(loc.getTime().getTime() >= from && loc.getTime().getTime() <= to);
            LatLng point = new LatLng(loc.getLatitude(), loc.getLongitude());
            if (distinct.isEmpty() || !distinct.get(distinct.size() - 1).equals(point))
                distinct.add(point);
        }
        GoogleMap map = field(activity, "mMap");
        assertEquals(distinct, polylines(map).get(0).getPoints());
        Marker first = markers(map).get(0);
        assertEquals(distinct.get(0), first.getPosition());
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.state_2), first.getIcon());
    }

    /**
     * allMarkers: a repeated point is skipped and restarts the spacing, so a chevron marks the
     * first moving point after a repeat and every fifth after it.
     */
    @Test
    public void anotherDayAndRangeAreAskedAgainAndRepeatsAreSkipped() throws Exception {
        DailyRouteActivity activity = yesterdayMorning();
        GoogleMap map = field(activity, "mMap");
        List<LatLng> positions = new ArrayList<>();
        for (Marker marker : markers(map))
            positions.add(marker.getPosition());
        assertEquals(Arrays.asList(DEPOT, AT_0700, AT_0840, AT_0940, AT_1120), positions);
        assertEquals(BitmapDescriptorFactory.fromResource(R.drawable.ic_chevron_down_grey600_24dp), markers(map).get(1).getIcon());
        // 19 points of which 4 repeat the one before
        assertEquals(15, polylines(map).get(0).getPoints().size());

        // The time menu asks again for the held day
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.route_time));
        choose(activity, 2, 1);
        assertTrue(text(activity, R.id.route_from).endsWith(" 12:00"));
        assertEquals(text(activity, R.id.route_from).substring(0, 10), text(activity, R.id.route_to).substring(0, 10));
    }

    /**
     * Play chains the legs, pause lets the running leg end and holds, stop redraws the route.
     */
    @Test
    public void playMovesLegByLegPauseHoldsAndStopRedrawsTheRoute() throws Exception {
        DailyRouteActivity activity = yesterdayMorning();
        GoogleMap map = field(activity, "mMap");
        activity.animStart(null);
        idleFor(3500);
        // The fourth leg, to the 07:20 point, is running: it ends, then the chain holds
        activity.animPause(null);
        idleFor(2000);
        assertEquals(AT_0720, ((Marker) field(activity, "animMarker")).getPosition());
        idleFor(2000);
        assertEquals(AT_0720, ((Marker) field(activity, "animMarker")).getPosition());
        List<LatLng> passed = polylines(map).get(0).getPoints();
        assertEquals(1, polylines(map).size());
        assertEquals(DEPOT, passed.get(0));
        assertEquals(AT_0720, passed.get(passed.size() - 1));

        activity.animStart(null);
        activity.animPause(null);
        idleFor(1100);
        assertEquals(AT_0740, ((Marker) field(activity, "animMarker")).getPosition());

        activity.animStart(null);
        activity.animStop(null);
        idleFor(1100);
        assertEquals(5, markers(map).size());
        assertEquals(15, polylines(map).get(0).getPoints().size());
    }

    /**
     * An expired session gets no route for another range: the error shows and no route is left to
     * play.
     */
    @Test
    public void anExpiredSessionShowsAnErrorAndLeavesNoRouteToPlay() throws Exception {
        DailyRouteActivity activity = open();
        activity.authentication.setSessionId("S-expired");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.route_time));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timeSelect")).getDialog()).clickOnItem(0);
        TestSession.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.info_load_error)));
        assertNull(field(activity, "list"));
    }

    static DailyRouteActivity open() throws Exception {
        TestSession.signIn();
        controller = Robolectric.buildActivity(DailyRouteActivity.class,
                new Intent().putExtra("int_record", PLATE)).setup();
        DailyRouteActivity activity = controller.get();
        TestSession.waitFor(() -> polylinesOf(activity) > 0);
        return activity;
    }

    /**
     * Opens the route, then picks yesterday in the date menu and 06:00-12:00 in the time dialog.
     */
    static DailyRouteActivity yesterdayMorning() throws Exception {
        DailyRouteActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.route_date));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Another day while the last three hours are chosen preselects the first range
        choose(activity, 1, 0);
        assertEquals(Date.create(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH),
                yesterday.get(Calendar.DAY_OF_MONTH)) + " 06:00", text(activity, R.id.route_from));
        return activity;
    }

    /**
     * Picks an item of the shown time dialog and waits for the route it asks for.
     */
    static void choose(DailyRouteActivity activity, int item, int preselected) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timeSelect");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertEquals(preselected, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(item);
        TestSession.waitFor(() -> polylinesOf(activity) > 0);
    }

    static int polylinesOf(DailyRouteActivity activity) {
        try {
            return polylines(field(activity, "mMap")).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static List<Marker> markers(GoogleMap map) throws ReflectiveOperationException {
        return field(map, "markers");
    }

    static List<Polyline> polylines(GoogleMap map) throws ReflectiveOperationException {
        return field(map, "polylines");
    }

    static String text(DailyRouteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
