/*
 * Shows the signed-in user's vehicles in three panes and keeps their positions fresh. The bottom
 * bar calls show(), which makes one pane visible and adds the map fragment the first time the map
 * is picked. Polling follows the lifecycle: onResume schedules updateRun on a one-thread executor,
 * onPause cancels it, and onDestroy shuts the executor down. Each run asks restServiceClient to
 * update locations with the current session id, then posts LocationsUpdated on the event bus; the
 * options menu posts sticky MapTypeEvents on that same bus. Tapping a vehicle in either list opens
 * a dialog whose choice starts another screen, passing the plate or serial number as extras.
 */
package com.ixvilin.arizto.movita.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BaseVehicleListAdapter;
import com.ixvilin.arizto.movita.adapter.holder.FleetViewHolder;
import com.ixvilin.arizto.movita.adapter.holder.VideoViewHolder;
import com.ixvilin.arizto.movita.constants.AppConstants;
import com.ixvilin.arizto.movita.events.LocationsUpdated;
import com.ixvilin.arizto.movita.events.MapTypeEvent;
import com.ixvilin.arizto.movita.fragment.FleetMapFragment;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * The fleet after login. Bottom navigation swaps between the vehicle list, the map and the video
 * list; a tap on a vehicle offers its screens. All positions are refreshed every 5 seconds while
 * the screen is resumed.
 */
public class FleetActivity extends DrawerActivity implements BaseVehicleListAdapter.OnVehicleClickListener {

    /**
     * The three views below are shown one at a time by show(); this bar drives that through the
     * listener attached in onCreate.
     */
    @BindView(R.id.fleet_navigation)
    BottomNavigationView navigationView;

    @BindView(R.id.fleet_list)
    RecyclerView fleetList;

    @BindView(R.id.fleet_video_list)
    RecyclerView videoList;

    /**
     * Holds the map fragment, which is added into R.id.fragment_container; show() toggles only
     * this container's visibility, never removes the fragment.
     */
    @BindView(R.id.fragment_container)
    View mapContainer;

    /**
     * Posted to from the executor thread (LocationsUpdated) and from the UI thread (sticky map
     * types).
     */
    @Inject
    EventBus eventBus;

    /**
     * Called only from updateRun, so always off the UI thread.
     */
    @Inject
    RestServiceClient restServiceClient;

    /**
     * Null means no map fragment is attached yet; show() relies on that to add it exactly once.
     */
    private FleetMapFragment mapFragment;

    /**
     * Non-null exactly while polling is scheduled: onResume only schedules when it is null, and
     * onPause resets it to null after cancelling.
     */
    ScheduledFuture<?> scheduledFutureUpdateLocations;

    /**
     * One worker thread, and with a fixed delay the next run only starts after the previous one
     * ends, so location requests never overlap.
     */
    private final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);

    /**
     * Runs on the executor thread; a failed request is logged and the next run tries again.
     */
    final Runnable updateRun = new Runnable() {
        public void run() {
            // The catch matters: with scheduleWithFixedDelay, an exception escaping run() would
            // suppress every later run.
            try {
                // The session id is read anew on every run, not captured once when the task is
                // scheduled.
                restServiceClient.updateLocations(authentication.getSessionId());
                // Reached only when updateLocations returned normally; with EventBus's default
                // thread mode, subscribers get the event on this executor thread.
                eventBus.post(new LocationsUpdated());
            } catch (Exception e) {
                Log.e(TAG, "location update failed", e);
            }
        }
    };

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true lets the bar mark the tapped item as selected.
            show(item.getItemId());
            return true;
        }
    };

    @Override
    public void init() {
        // super.init() runs first so that the three assignments below override whatever values it
        // sets for these fields.
        super.init();
        contentLayout = R.layout.activity_fleet;
        drawerId = R.id.nav_fleet;
        titleId = R.string.title_activity_fleet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lists get their own adapter over the same query of all Vehicle rows, each with this
        // activity as listener, so onVehicleClicked serves taps from either list.
        fleetList.setAdapter(new BaseVehicleListAdapter<>(FleetViewHolder.class, this, R.layout.fleet_list_item, realm.where(Vehicle.class).findAll()));
        videoList.setAdapter(new BaseVehicleListAdapter<>(VideoViewHolder.class, this, R.layout.video_list_item, realm.where(Vehicle.class).findAll()));
        navigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // A map fragment the system restored with a recreated screen is shown again, not stacked.
        mapFragment = (FleetMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Always opens on the list; a restored map fragment stays attached but its container is
        // hidden until the map item is chosen.
        show(R.id.navigation_fleet_list);
    }

    /**
     * Shows the list, the map or the video list. The map fragment is added on its first showing,
     * unless the system restored it.
     */
    void show(int id) {
        // For example, navigation_fleet_map gives list GONE, video GONE, map VISIBLE; an id
        // matching none of the three hides all of them.
        fleetList.setVisibility(id == R.id.navigation_fleet_list ? View.VISIBLE : View.GONE);
        videoList.setVisibility(id == R.id.navigation_fleet_video ? View.VISIBLE : View.GONE);
        mapContainer.setVisibility(id == R.id.navigation_fleet_map ? View.VISIBLE : View.GONE);
        if (id == R.id.navigation_fleet_map && mapFragment == null) {
            mapFragment = FleetMapFragment.newInstance(null, this);
            // commit() only schedules the transaction, so the fragment attaches after show()
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mapFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scheduledFutureUpdateLocations == null) {
            // The first run starts at once; each later one 5 seconds after the previous ends.
            scheduledFutureUpdateLocations = executorService.scheduleWithFixedDelay(updateRun, 0, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (scheduledFutureUpdateLocations != null) {
            // cancel(true) also interrupts the worker if a run is in progress, and no further runs
            // start.
            scheduledFutureUpdateLocations.cancel(true);
            scheduledFutureUpdateLocations = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pool thread, which would otherwise outlive the activity; cancellation in
        // onPause alone leaves the thread alive.
        executorService.shutdownNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fleet_map_types, menu);
        return true;
    }

    /**
     * The map types are posted sticky, so every map applies the last one when it registers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // For example, the satellite item posts MapTypeEvent(GoogleMap.MAP_TYPE_SATELLITE); ids
        // not listed here fall through to super.
        switch (item.getItemId()) {
            case R.id.map_type_normal:
                eventBus.postSticky(new MapTypeEvent(GoogleMap.MAP_TYPE_NORMAL));
                return true;
            case R.id.map_type_satellite:
                eventBus.postSticky(new MapTypeEvent(GoogleMap.MAP_TYPE_SATELLITE));
                return true;
            case R.id.map_type_terrain:
                eventBus.postSticky(new MapTypeEvent(GoogleMap.MAP_TYPE_TERRAIN));
                return true;
            case R.id.map_type_hybrid:
                eventBus.postSticky(new MapTypeEvent(GoogleMap.MAP_TYPE_HYBRID));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers the vehicle's screens in a list dialog, in the order of R.array.vehicle_actions.
     */
    @Override
    public void onVehicleClicked(final Vehicle vehicle) {
        // Read once before the dialog opens and captured by the listener; the plate is the title
        // and the record extra, the serial goes to the camera and settings screens.
        final String plate = vehicle.getPlate();
        final String serial = vehicle.getSerialNumber();
        new AlertDialog.Builder(this)
                .setTitle(plate)
                .setItems(R.array.vehicle_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position in R.array.vehicle_actions, so reordering that
                        // array requires reordering these cases; 2 and 3 open the same camera
                        // screen, differing only by INT_LIVE, and positions above 4 do nothing.
                        switch (which) {
                            case 0:
                                startActivity(new Intent(FleetActivity.this, DetailedVehicleActivity.class)
                                        .putExtra(AppConstants.INT_RECORD, plate));
                                break;
                            case 1:
                                startActivity(new Intent(FleetActivity.this, ReportsActivity.class)
                                        .putExtra(AppConstants.INT_RECORD, plate));
                                break;
                            case 2:
                                startActivity(new Intent(FleetActivity.this, CameraListActivity.class)
                                        .putExtra(AppConstants.INT_VEHICLE_SERIAL_NUMBER, serial)
                                        .putExtra(AppConstants.INT_LIVE, true));
                                break;
                            case 3:
                                startActivity(new Intent(FleetActivity.this, CameraListActivity.class)
                                        .putExtra(AppConstants.INT_VEHICLE_SERIAL_NUMBER, serial));
                                break;
                            case 4:
                                startActivity(new Intent(FleetActivity.this, VehicleSettingsActivity.class)
                                        .putExtra(AppConstants.INT_VEHICLE_SERIAL_NUMBER, serial)
                                        .putExtra(AppConstants.INT_RECORD, plate));
                                break;
                        }
                    }
                })
                .show();
    }
}
