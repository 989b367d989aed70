/*
 * Exercises the fleet screen against the data behind TestSession. The first test builds the
 * expected plate-to-serial map from the signed-in user's fleet and compares it with the list, the
 * video list and the map markers. It then walks each action of a vehicle's dialog and sets the map
 * type from the options menu. The second test moves one stored vehicle to an old place and checks
 * that resuming the screen brings the list and marker to the server's place; the third empties the
 * store and calls updateLocations directly. The private helpers read plates and addresses out of
 * RecyclerView rows and turn the intent a dialog choice starts into a comparable string.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.component.CircularText;
import com.ixvilin.arizto.movita.events.MapTypeEvent;
import com.ixvilin.arizto.movita.fragment.FleetMapFragment;
import com.ixvilin.arizto.movita.fragment.FleetMapFragmentTest;
import com.ixvilin.arizto.movita.model.app.Vehicle;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The fleet screen's list, map and video list, the vehicle's action dialog and the refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1280dp")
public class FleetActivityTest {

    @Test
    public void listsAndMarkersShowTheServersVehiclesAndATapOpensTheChosenScreen() {
        JsonObject user = TestSession.signIn();
        // Keyed by plate; only vehicles whose fleet equals the user's fleet are expected on
        // screen.
        Map<String, String> serials = new TreeMap<>();
        for (JsonElement v : TestSession.data().getAsJsonArray("vehicles"))
            if (v.getAsJsonObject().get("fleet").equals(user.get("fleet")))
                serials.put(v.getAsJsonObject().get("plate").getAsString(), v.getAsJsonObject().get("serial").getAsString());
        ActivityController<FleetActivity> controller = Robolectric.buildActivity(FleetActivity.class).setup();
        FleetActivity fleet = controller.get();
        RecyclerView list = fleet.findViewById(R.id.fleet_list);
        // getChildCount counts only laid-out rows, so every vehicle must fit on the tall screen
        // set by the class's Config qualifier.
        TestSession.waitFor(() -> list.getChildCount() == serials.size());
        assertEquals(serials.keySet(), plates(list, R.id.fleet_item_plate));

        // The video tab's plate view may be a CircularText, which plates() reads through getValue.
        fleet.navigationView.setSelectedItemId(R.id.navigation_fleet_video);
        RecyclerView videos = fleet.findViewById(R.id.fleet_video_list);
        TestSession.waitFor(() -> videos.getChildCount() == serials.size());
        assertEquals(serials.keySet(), plates(videos, R.id.vehicle_item_plate));

        FleetMapFragment map = FleetMapFragmentTest.showMap(fleet);
        Realm realm = Realm.getDefaultInstance();
        Map<String, Marker> markers = FleetMapFragmentTest.markers(map);
        assertEquals(serials.keySet(), markers.keySet());
        // Each stored vehicle is expected to have a marker at its last stored coordinates.
        for (Vehicle v : realm.where(Vehicle.class).findAll())
            assertEquals(new LatLng(v.getLastLatitude(), v.getLastLongitude()), markers.get(v.getPlate()).getPosition());

        // Each action of a row's dialog, then one from a marker's.
        View row = list.getChildAt(0);
        String plate = ((TextView) row.findViewById(R.id.fleet_item_plate)).getText().toString();
        String serial = serials.get(plate);
        // Items 0 to 4 start DetailedVehicleActivity, ReportsActivity, CameraListActivity with
        // int_live, CameraListActivity without it, and VehicleSettingsActivity, each carrying
        // plate or serial as shown.
        assertEquals("DetailedVehicleActivity {int_record=" + plate + "}", choose(fleet, row, 0));
        assertEquals("ReportsActivity {int_record=" + plate + "}", choose(fleet, row, 1));
        assertEquals("CameraListActivity {int_live=true, int_vehicle=" + serial + "}", choose(fleet, row, 2));
        assertEquals("CameraListActivity {int_vehicle=" + serial + "}", choose(fleet, row, 3));
        assertEquals("VehicleSettingsActivity {int_record=" + plate + ", int_vehicle=" + serial + "}", choose(fleet, row, 4));
        // Takes the first other plate in sorted order, so the marker's dialog is shown to act on
        // the tapped vehicle rather than the row's; get() throws if the fleet has only one
        // vehicle.
        String other = serials.keySet().stream().filter(p -> !p.equals(plate)).findFirst().get();
        map.onMarkerClick(markers.get(other));
        assertEquals("DetailedVehicleActivity {int_record=" + other + "}", chooseInDialog(fleet, 0));

        // The options menu posts the map type sticky, and the map takes it.
        fleet.onOptionsItemSelected(new RoboMenuItem(R.id.map_type_satellite));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, FleetMapFragmentTest.googleMap(map).getMapType());
        controller.pause().stop().destroy();
        // A sticky event stays on the default EventBus after this activity is gone, so it is
        // removed to keep later map screens from taking it.
        EventBus.getDefault().removeStickyEvent(MapTypeEvent.class);
    }

    @Test
    public void aRefreshMovesWhatTheServerMoved() {
        TestSession.signIn();
        Realm realm = Realm.getDefaultInstance();
        // The test depends on a stored vehicle with this plate.
        Vehicle vehicle = realm.where(Vehicle.class).equalTo("plate", "06 FLT 303").findFirst();
        // The store holds an older place of the vehicle, as if the server had moved it since.
        realm.executeTransaction(r -> {
            vehicle.setLastLatitude(1);
            vehicle.setLastLongitude(2);
            vehicle.setLastAddress("Old Street 1");
        });
        // Built without resume, so the old place can be checked before any refresh is asked for.
        ActivityController<FleetActivity> controller = Robolectric.buildActivity(FleetActivity.class).create().start().visible();
        FleetActivity fleet = controller.get();
        RecyclerView list = fleet.findViewById(R.id.fleet_list);
        TestSession.waitFor(() -> "Old Street 1".equals(address(list, "06 FLT 303")));
        FleetMapFragment map = FleetMapFragmentTest.showMap(fleet);
        Marker marker = FleetMapFragmentTest.markers(map).get("06 FLT 303");
        assertEquals(new LatLng(1, 2), marker.getPosition());

        // Resumed, the screen asks the server for every position at once and then every 5 s.
        controller.resume();
        // First waits for a refresh to replace the latitude 1 written above, then for the marker
        // to follow the stored place.
        TestSession.waitFor(() -> vehicle.getLastLatitude() != 1);
        TestSession.waitFor(() -> marker.getPosition().equals(new LatLng(vehicle.getLastLatitude(), vehicle.getLastLongitude())));
        // The address is read from the list rows, so the list tab is selected again after the map
        // was shown.
        fleet.navigationView.setSelectedItemId(R.id.navigation_fleet_list);
        TestSession.waitFor(() -> vehicle.getLastAddress().equals(address(list, "06 FLT 303")));
        assertNotEquals("Old Street 1", vehicle.getLastAddress());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRefreshWithNoReportStoredForTodayStillStoresTheVehicles() throws Exception {
        TestSession.signIn();
        Realm realm = Realm.getDefaultInstance();
        int vehicles = realm.where(Vehicle.class).findAll().size();
        // The store holds no report for today, as once the day has turned; the refresh brings the vehicles back.
        realm.executeTransaction(Realm::deleteAll);
        // Only created, so the call below is made with the screen never resumed.
        ActivityController<FleetActivity> controller = Robolectric.buildActivity(FleetActivity.class).create();
        FleetActivity fleet = controller.get();
        fleet.restServiceClient.updateLocations(fleet.authentication.getSessionId());
        // The count is checked straight after the call with no waiting, so updateLocations must
        // have stored the vehicles by the time it returns.
        assertEquals(vehicles, realm.where(Vehicle.class).findAll().size());
        controller.destroy();
    }

    /**
     * Collects one view's text per bound row into a set, taking a CircularText's value instead of
     * TextView text; duplicate plates would collapse, so the row count is checked by the waits
     * instead.
     */
    private static TreeSet<String> plates(RecyclerView list, int id) {
        TreeSet<String> plates = new TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            plates.add(view instanceof CircularText ? (String) ((CircularText) view).getValue() : ((TextView) view).getText().toString());
        }
        return plates;
    }

    /**
     * Returns the address in the bound row whose plate matches, or null if no such row is laid
     * out.
     */
    private static String address(RecyclerView list, String plate) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (plate.equals(((TextView) list.getChildAt(i).findViewById(R.id.fleet_item_plate)).getText().toString()))
                return ((TextView) list.getChildAt(i).findViewById(R.id.fleet_item_address)).getText().toString();
        return null;
    }

    /**
     * Tapping a row opens its action dialog, which chooseInDialog then answers.
     */
    private static String choose(FleetActivity fleet, View row, int action) {
        row.performClick();
        return chooseInDialog(fleet, action);
    }

    /**
     * Picks the action in the latest dialog and describes the screen it started: its class and
     * sorted extras.
     */
    private static String chooseInDialog(FleetActivity fleet, int action) {
        // Takes only the latest dialog, so each choice needs a new dialog shown by the tap just
        // before it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(action);
        Intent next = shadowOf(fleet).getNextStartedActivity();
        Map<String, Object> extras = new TreeMap<>();
        for (String key : next.getExtras().keySet())
            extras.put(key, next.getExtras().get(key));
        // Strips everything up to the last dot and appends the extras in key order, so live
        // cameras read as CameraListActivity {int_live=true, int_vehicle=…}.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extras;
    }
}
