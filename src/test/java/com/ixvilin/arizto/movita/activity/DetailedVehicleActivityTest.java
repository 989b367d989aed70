/*
 * Drives the single-vehicle tracking screen under Robolectric. The stored vehicle is first pushed
 * to a sentinel place and address, and the test waits for the screen's refreshes to overwrite them
 * with the server's values. After two such rounds it exercises re-centering, the detail panel
 * toggle, the hide menu item and the route menu item. A second test builds the player grid and
 * speed badge directly in code. The helpers stale and field share the default Realm instance and
 * reflective access to the activity's private marker and map.
 */
package com.ixvilin.arizto.movita.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.TestSession;
import com.ixvilin.arizto.movita.component.CircularText;
import com.ixvilin.arizto.movita.component.UniformLayout;
import com.ixvilin.arizto.movita.model.app.Vehicle;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

/**
 * Tracking one vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailedVehicleActivityTest {

    /**
     * Plate the screen is opened for; the same value goes out as the int_record extra and is
     * expected back on the route screen's intent.
     */
    static final String PLATE = "34 FLT 101";

    @Test
    public void showsTheVehicleRefreshesItEveryFiveSecondsAndOffersItsMenu() throws Exception {
        TestSession.signIn();
        // Uses a vehicle stored by sign-in; findFirst gives null if no vehicle has this plate, and
        // the test would then fail inside stale.
        Vehicle vehicle = Realm.getDefaultInstance().where(Vehicle.class).equalTo("plate", PLATE).findFirst();
        // Staling before the activity starts means the first wait can only end once a refresh has
        // replaced latitude 1, longitude 1 and the sentinel address.
        stale(vehicle);
        ActivityController<DetailedVehicleActivity> controller = Robolectric.buildActivity(
                DetailedVehicleActivity.class, new Intent().putExtra("int_record", PLATE)).setup();
        DetailedVehicleActivity activity = controller.get();
        TextView address = activity.findViewById(R.id.track_car_address);
        // The marker is read once by reflection, so the loop relies on refreshes moving this same
        // instance.
        Marker marker = field(activity, "marker");

        // The first refresh runs at once, the next one five seconds after it
        for (int refresh = 0; refresh < 2; refresh++) {
            // Polls until the address text leaves the sentinel; the end of each round writes it
            // back, so each round needs a fresh refresh.
            TestSession.waitFor(() -> !"stale".equals(address.getText().toString()));
            assertEquals(vehicle.getLastAddress(), address.getText().toString());
            assertEquals(new LatLng(vehicle.getLastLatitude(), vehicle.getLastLongitude()), marker.getPosition());
            // Store and marker both start at 1,1, so the equality above could hold with no refresh
            // at all; this check shows the position really moved.
            assertNotEquals(1.0, marker.getPosition().latitude, 0);
            // Status 2 maps to state_2, 1 to state_1 and any other value to state_0.
            assertEquals(BitmapDescriptorFactory.fromResource(vehicle.getStatus() == 2 ? R.drawable.state_2
                    : vehicle.getStatus() == 1 ? R.drawable.state_1 : R.drawable.state_0), marker.getIcon());
            // The driver comes from stubs/server/fleet.json
            assertEquals("ayse.kaya", ((TextView) activity.findViewById(R.id.track_car_driver)).getText().toString());
            // Resetting store, label and marker to the sentinel makes the next round's wait end
            // only after a later refresh.
            stale(vehicle);
            address.setText("stale");
            marker.setPosition(new LatLng(1, 1));
        }

        GoogleMap map = field(activity, "mMap");
        // Moving the camera to 0,0 at zoom 9 lets the re-center check show that the target changed
        // while the zoom was kept.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(0, 0), 9));
        activity.onReCenter(null);
        assertEquals(marker.getPosition(), map.getCameraPosition().target);
        assertEquals(9, map.getCameraPosition().zoom, 0);

        View detail = activity.findViewById(R.id.car_detail);
        activity.onDetail(null);
        // Idling the main looper for a second runs work posted within that time before the
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, detail.getVisibility());
        activity.onDetail(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, detail.getVisibility());

        View info = activity.findViewById(R.id.info_layout);
        // Each selection of menu_hide flips the info layout between INVISIBLE and VISIBLE.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_hide));
        assertEquals(View.INVISIBLE, info.getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_hide));
        assertEquals(View.VISIBLE, info.getVisibility());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_show_movements));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyRouteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PLATE, next.getStringExtra("int_record"));
        // Ends the activity's lifecycle so it does not keep running into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void itsPlayerGridAndSpeedBadgeWorkWhenBuiltInCode() {
        Context context = RuntimeEnvironment.getApplication();
        // One column by default: two children stack in 100 x 200
        UniformLayout grid = new UniformLayout(context);
        grid.addView(new View(context));
        grid.addView(new View(context));
        grid.layout(0, 0, 100, 200);
        // A height of 200 split over 2 rows gives 100 per row, so row 1 starts at top 100, and the
        // single column spans the full width of 100.
        assertEquals(100, grid.getChildAt(1).getTop());
        assertEquals(100, grid.getChildAt(1).getWidth());

        CircularText badge = new CircularText(context);
        // The badge is expected to hand back the same string it was given.
        badge.setValue("42 km/h");
        assertEquals("42 km/h", badge.getValue());
    }

    /**
     * Puts the stored vehicle somewhere the server never reports.
     */
    static void stale(Vehicle vehicle) {
        // The vehicle is a managed Realm object, so its fields may only be changed inside a write
        // transaction.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            vehicle.setLastLatitude(1);
            vehicle.setLastLongitude(1);
            vehicle.setLastAddress("stale");
        });
    }

    /**
     * Reads a declared field of the object's own class by reflection, even if private;
     * getDeclaredField does not search superclasses, and the unchecked cast only fails where the
     * caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object object, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(object);
    }
}
