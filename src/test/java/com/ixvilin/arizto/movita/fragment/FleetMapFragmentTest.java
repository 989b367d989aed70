/*
 * Drives FleetMapFragment inside a real FleetActivity under Robolectric. Each test signs in
 * through TestSession, builds and sets up the activity, and shows the map tab with showMap, which
 * waits until there is one marker per Vehicle row in Realm. The helpers read the fragment's
 * private marker map by reflection and fetch its GoogleMap through getMapAsync, so tests can check
 * marker visibility, map type and marker clicks. Each test ends by pausing, stopping and
 * destroying the activity. A sticky map-type event is removed afterwards, because the default
 * EventBus outlives the test.
 */
package com.ixvilin.arizto.movita.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.activity.FleetActivity;
import com.ixvilin.arizto.movita.events.LocationsUpdated;
import com.ixvilin.arizto.movita.events.MapTypeEvent;
import com.ixvilin.arizto.movita.model.app.Vehicle;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * FleetMapFragment's search box, map type, location updates and recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class FleetMapFragmentTest {

    @Test
    public void searchHidesTheMarkersWhosePlateDoesNotMatch() {
        TestSession.signIn();
        ActivityController<FleetActivity> controller = Robolectric.buildActivity(FleetActivity.class).setup();
        FleetMapFragment map = showMap(controller.get());
        Map<String, Marker> markers = markers(map);
        EditText search = map.getView().findViewById(R.id.editTextSearch);

        // The filter matches without regard to case and anywhere in the plate. "flt 1" is found
        // only in "34 FLT 101", so the other three markers are hidden.
        search.setText("flt 1");
        assertEquals("{06 FLT 303=false, 34 FLT 101=true, 34 FLT 202=false, 34 FLT 404=false}", visibility(markers));
        // Clearing the text makes every marker visible again.
        search.setText("");
        assertEquals("{06 FLT 303=true, 34 FLT 101=true, 34 FLT 202=true, 34 FLT 404=true}", visibility(markers));
        controller.pause().stop().destroy();
    }

    @Test
    public void aMapMadeAfterATypeWasChosenShowsThatType() {
        TestSession.signIn();
        // The event is posted as sticky before the activity exists, so the map fragment can
        // receive it when it is created later.
        EventBus.getDefault().postSticky(new MapTypeEvent(GoogleMap.MAP_TYPE_TERRAIN));
        ActivityController<FleetActivity> controller = Robolectric.buildActivity(FleetActivity.class).setup();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, googleMap(showMap(controller.get())).getMapType());
        controller.pause().stop().destroy();
        // Removing the sticky event keeps later tests from starting with the terrain type.
        EventBus.getDefault().removeStickyEvent(MapTypeEvent.class);
    }

    @Test
    public void anUpdateBeforeTheMapIsReadyLeavesTheMarkersToTheMap() {
        TestSession.signIn();
        ActivityController<FleetActivity> controller = Robolectric.buildActivity(FleetActivity.class).setup();
        FleetActivity fleet = controller.get();
        // The tab is selected and its transaction run directly, without showMap's wait for
        // markers, so the update below arrives before any marker exists.
        fleet.<BottomNavigationView>findViewById(R.id.fleet_navigation).setSelectedItemId(R.id.navigation_fleet_map);
        fleet.getSupportFragmentManager().executePendingTransactions();
        FleetMapFragment map = (FleetMapFragment) fleet.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        map.onUpdate(new LocationsUpdated());
        // The early update adds no markers.
        assertEquals(0, markers(map).size());
        // Selecting the tab again keeps the same fragment. showMap only returns once the map
        // itself has added a marker for every stored vehicle.
        assertSame(map, showMap(fleet));
        controller.pause().stop().destroy();
    }

    @Test
    public void aMapTheSystemRecreatesIsShownAgainWithItsMarkersAndForwardsTheirClicks() {
        TestSession.signIn();
        ActivityController<FleetActivity> controller = Robolectric.buildActivity(FleetActivity.class).setup();
        showMap(controller.get());
        // recreate destroys the activity and builds a new one, and the fragment manager restores
        // the map fragment from saved state.
        controller.recreate();
        FleetActivity fleet = controller.get();
        FleetMapFragment restored = (FleetMapFragment) fleet.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Showing the map tab after recreation reuses the restored fragment instead of adding a
        // new one.
        assertSame(restored, showMap(fleet));
        fleet.getSupportFragmentManager().executePendingTransactions();
        // Only the restored fragment is left, so nothing was added alongside it.
        assertEquals(List.of(restored), fleet.getSupportFragmentManager().getFragments());
        restored.onMarkerClick(markers(restored).get("34 FLT 202"));
        // The click on a marker of the recreated map still opens a dialog titled with that
        // marker's plate.
        assertEquals("34 FLT 202", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        controller.pause().stop().destroy();
    }

    /**
     * Selects the map tab and waits until the map holds a marker per stored vehicle.
     */
    public static FleetMapFragment showMap(FleetActivity fleet) {
        fleet.<BottomNavigationView>findViewById(R.id.fleet_navigation).setSelectedItemId(R.id.navigation_fleet_map);
        // The fragment transaction is not run synchronously here, so the code first waits for the
        // container to hold a fragment.
        TestSession.waitFor(() -> fleet.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        FleetMapFragment map = (FleetMapFragment) fleet.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Done when the marker count equals the number of Vehicle rows in the default Realm.
        TestSession.waitFor(() -> markers(map).size() == Realm.getDefaultInstance().where(Vehicle.class).findAll().size());
        return map;
    }

    /**
     * The fragment's map, as its map fragment hands it out.
     */
    public static GoogleMap googleMap(FleetMapFragment map) {
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        TestSession.waitFor(() -> googleMap[0] != null);
        return googleMap[0];
    }

    /**
     * The fragment's markers by plate.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Marker> markers(FleetMapFragment map) {
        try {
            // markerHashMap is private, keyed by plate, and read by reflection.
            Field field = FleetMapFragment.class.getDeclaredField("markerHashMap");
            field.setAccessible(true);
            // The map is copied, so callers keep a snapshot that later marker changes in the
            // fragment do not alter.
            return new HashMap<>((Map<String, Marker>) field.get(map));
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of being skipped.
            throw new AssertionError(e);
        }
    }

    private static String visibility(Map<String, Marker> markers) {
        // A TreeMap sorts the plates, so the resulting string has a fixed order that can be
        // compared directly.
        Map<String, Boolean> visible = new TreeMap<>();
        markers.forEach((plate, marker) -> visible.put(plate, marker.isVisible()));
        return visible.toString();
    }
}
