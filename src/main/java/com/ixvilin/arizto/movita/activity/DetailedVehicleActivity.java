/*
 * Shows one vehicle, found in Realm by the plate in the "int_record" extra, either as a map marker
 * with status panels or, when an "int_camera" array is passed, as live RTSP players for up to four
 * cameras. Nothing polls until onMapReady places the marker and sets ready. From then a one-thread
 * executor runs updateRun with a 5-second delay between runs, and each run posts VehicleUpdated,
 * whose main-thread subscriber redraws marker and panels. onPause and onStop cancel the task and
 * unregister, onStart and onResume restart them, and the players follow onStart, onStop and
 * onDestroy.
 */
package com.ixvilin.arizto.movita.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.component.DateView;
import com.ixvilin.arizto.common.component.LabelValue;
import com.ixvilin.arizto.common.util.StringUtils;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.component.CircularText;
import com.ixvilin.arizto.movita.component.UniformLayout;
import com.ixvilin.arizto.movita.component.VideoPlayer;
import com.ixvilin.arizto.movita.constants.VehicleStatus;
import com.ixvilin.arizto.movita.events.MapTypeEvent;
import com.ixvilin.arizto.movita.events.VehicleUpdated;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.mivaro.vplayer.VPlayer;

public class DetailedVehicleActivity extends BaseWithLoginActivity implements OnMapReadyCallback, VPlayer.VPlayerListener {
    @BindView(R.id.playerContainer)
    private UniformLayout playerContainer;
    /**
     * Handle of the polling task; null or cancelled means none is running, the condition onStart,
     * onResume and onMapReady check before scheduling and registering on the bus together.
     */
    ScheduledFuture<?> scheduledFutureUpdateLocation;
    @BindView(R.id.car_detail)
    RelativeLayout detailLayout;
    @BindView(R.id.info_layout)
    RelativeLayout infoLayout;
    private Handler handler;
    MenuItem hide;
    @Inject
    RestServiceClient restServiceClient;
    @BindView(R.id.track_car_address)
    TextView address;
    @BindView(R.id.track_car_driver)
    TextView driver;
    @Inject
    EventBus eventBus;
    @BindView(R.id.track_car_speed_distance)
    CircularText speedDistance;
    private ActionBar actionBar;
    private Vehicle vehicle;
    @BindView(R.id.detail_lat)
    LabelValue detailLat;
    @BindView(R.id.detail_long)
    LabelValue detailLong;
    @BindView(R.id.car_detail_stop)
    LabelValue detailStop;
    @BindView(R.id.car_detail_idle)
    LabelValue detailIdle;
    @BindView(R.id.car_detail_moving)
    LabelValue detailMove;
    @BindView(R.id.car_detail_recording)
    LabelValue detailRecord;
    @BindView(R.id.car_detail_playing)
    LabelValue detailPlay;
    @Inject
    RestServiceClient restService;
    private String plate;
    @BindView(R.id.track_car_time)
    DateView time;
    @BindView(R.id.track_car_date)
    DateView date;
    /**
     * True while the camera should follow the vehicle; onReCenter sets it, and any camera move
     * start clears it, so updateMap recenters only after a recenter request.
     */
    private boolean centered;
    private Marker marker;
    private GoogleMap mMap;
    /**
     * Set at the end of onMapReady; until then onStart and onResume return early, because marker
     * and mMap are still null and updateMap reads both.
     */
    private boolean ready;

    private int mapType;
    /**
     * A single worker runs updateRun off the main thread; it is shut down in onDestroy.
     */
    private final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
    /**
     * Runs on the executor thread: refreshes the location through restServiceClient for the
     * current session and plate, then posts VehicleUpdated, which onVehicleUpdated receives on the
     * main thread to redraw.
     */
    final Runnable updateRun = new Runnable() {
        public void run() {
            DetailedVehicleActivity.this.restServiceClient.updateVehicleLocation(authentication.getSessionId(), plate);
            eventBus.post(new VehicleUpdated());
        }
    };

    /**
     * Cleared in onStop and set in onStart; pending playback retries read it so a player stopped
     * with the activity is not restarted.
     */
    private boolean playDesired = true;
    MenuItem showMovements;
    private List<VideoPlayer> players = new ArrayList<>();
    /**
     * False in camera mode, where onCreateOptionsMenu shows no menu.
     */
    private boolean detail = true;

    @Override
    public void init() {
        this.contentLayout = R.layout.activity_detailed_vehicle;
        this.actionHome = true;
        this.fullscreen = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String plateExtra = getIntent().getStringExtra("int_record");

        // findFirst returns the first stored Vehicle whose plate equals the extra, and the next
        // line reads it directly, so the extra must name a stored vehicle.
        vehicle = realm.where(Vehicle.class).equalTo("plate", plateExtra).findFirst();

        setTitle(plate = vehicle.getPlate());
        actionBar = getSupportActionBar();
        mapType = GoogleMap.MAP_TYPE_NORMAL;
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which places the marker and starts polling.
        mapFragment.getMapAsync(this);
        infoLayout.setVisibility(View.VISIBLE);

        String serialNumber = vehicle.getSerialNumber();

        // A non-null camera array switches to video mode: the top info is hidden, the player
        // container shown, and one full-size VideoPlayer is added per camera, stopping after the
        // fourth (index 3), so six names give four players.
        String[] cameras = getIntent().getStringArrayExtra("int_camera");
        if (cameras != null) {

            detail = false;

            findViewById(R.id.top_info).setVisibility(View.GONE);
            playerContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < cameras.length; i++) {
                String camera = cameras[i];

                final VideoPlayer player = new VideoPlayer(this);

                player.setName(camera);

                // With media server URL R, serial S and camera C, the stream URL is R/S/C.
                String streamUrl = restService.getMediaServerInfo().getRtspUrl() + "/" + serialNumber + "/" + camera;

                final String finalStreamUrl = streamUrl;

                byte[] data = Base64.decode(authenticationProvider.key(), Base64.NO_WRAP);
                String SEP = "rtsp://" + new String(data) + "@";
                streamUrl = streamUrl.replace("rtsp://", SEP);

                // Logged without the embedded credentials
                Log.v(TAG, finalStreamUrl);

                player.setUrl(streamUrl);

                player.setListener((reason) -> {
                    // Stops caused by the app or the user are final. Any other stop reason retries
                    // after 5 seconds, waited on a separate thread so the listener does not block,
                    // then checked and played on the main thread.
                    if (reason != VPlayer.StopReason.APP &&
                            reason != VPlayer.StopReason.USER) {
                        // Retry playback after an unexpected stop
                        new Thread(() -> {
                            try {
                                Thread.sleep(5000);
                                if (player != null)
                                    runOnUiThread(() -> {
                                        // playDesired is read on the main thread when the retry
                                        // fires, so an onStop during the 5-second wait prevents
                                        // the restart.
                                        if (playDesired) {
                                            player.play();
                                        }
                                    });
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();
                    }
                });

                player.hideControls();

                player.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                // Kept in players so the lifecycle methods can play, stop and destroy each one.
                players.add(player);

                playerContainer.addView(player);
                // At most four cameras are shown
                if (i == 3)
                    break;
            }

        }


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Before the map is ready this returns without starting polling or playback; onMapReady
        // starts polling itself.
        if (!isReady()) {
            return;
        }

        // Registering and scheduling happen only when no task is live, so repeated start and
        // resume calls keep a single task; the first run is immediate, and each later one begins 5
        // seconds after the previous one ends.
        if (this.scheduledFutureUpdateLocation == null || this.scheduledFutureUpdateLocation.isCancelled()) {
            eventBus.register(this);

            this.scheduledFutureUpdateLocation = executorService.scheduleWithFixedDelay(updateRun, 0, 5, TimeUnit.SECONDS);
        }

        playDesired = true;
        for (VPlayer player : players) {
            player.play();
        }

    }

    /**
     * Copies the vehicle's last address, driver (the empty string resource when blank), time,
     * date, speed, daily distance, position and counters into the panels.
     */
    public void updateViews() {
        address.setText(vehicle.getLastAddress());
        driver.setText(StringUtils.isNotEmpty(vehicle.getDriverName()) ? vehicle.getDriverName() : getString(R.string.empty));
        time.setValue(vehicle.getLastTime());
        date.setValue(vehicle.getLastTime());
        speedDistance.setValue(String.format(getString(R.string.km_per_h), vehicle.getLastSpeed()));
        speedDistance.setSecondValue(String.format(getString(R.string.km), vehicle.getDailyDistance()));
        // Status picks the circle's border and fill colors and the action bar color; MOVING,
        // IDLING, OPEN and DEVICE_OPEN each have their own, and any other status falls back to the
        // stopping colors.
        if (vehicle.getStatus() == VehicleStatus.MOVING) {
            speedDistance.setBorderColor(R.color.runningTrans);
            speedDistance.setSolidColor(R.color.running);
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.running)));
        } else if (vehicle.getStatus() == VehicleStatus.IDLING) {
            speedDistance.setBorderColor(R.color.idlingTrans);
            speedDistance.setSolidColor(R.color.idling);
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.idling)));
        } else if (vehicle.getStatus() == VehicleStatus.OPEN) {
            speedDistance.setBorderColor(R.color.openTrans);
            speedDistance.setSolidColor(R.color.open);
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.open)));
        } else if (vehicle.getStatus() == VehicleStatus.DEVICE_OPEN) {
            speedDistance.setBorderColor(R.color.deviceOpenTrans);
            speedDistance.setSolidColor(R.color.deviceOpen);
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.deviceOpen)));
        } else {
            speedDistance.setBorderColor(R.color.stoppingTrans);
            speedDistance.setSolidColor(R.color.stopping);
            this.actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.stopping)));
        }
        detailLat.setValue(String.valueOf(vehicle.getLastLatitude()));
        detailLong.setValue(String.valueOf(vehicle.getLastLongitude()));
        detailMove.setValue(String.valueOf(vehicle.getMoveTime()));
        detailIdle.setValue(String.valueOf(vehicle.getIdleTime()));
        detailStop.setValue(String.valueOf(vehicle.getStopTime()));
        detailRecord.setValue(String.valueOf(vehicle.getRecording()));
        detailPlay.setValue(String.valueOf(vehicle.getPlaying()));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
        // Starts hidden: the detail panel slides up by its own height while fading to 0, and it is
        // set GONE when the animation ends, the state onDetail tests.
        detailLayout.animate().alpha(0f).translationY(-detailLayout.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                detailLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Toggles the detail panel by its visibility. Showing sets it VISIBLE with alpha 0 when the
     * animation starts, then animates to translation 0 and alpha 1. Hiding only slides it up by
     * its height and sets GONE at the end, so the next show resets alpha first.
     */
    public void onDetail(View v) {
        RelativeLayout detailLayout = findViewById(R.id.car_detail);
        if (detailLayout.getVisibility() == View.GONE) {
            detailLayout.animate().translationY(0).alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    detailLayout.setVisibility(View.VISIBLE);
                    detailLayout.setAlpha(0);
                }
            });
        } else {
            detailLayout.animate().translationY(-detailLayout.getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    detailLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    public void onReCenter(View v) {
        // Keeps the current zoom and only moves the center to the marker; centered is set
        // afterwards so later updates keep following until the camera is moved again.
        float zoom = mMap.getCameraPosition().zoom;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
        centered = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isReady()) {
            return;
        }
        // Redraws from the stored vehicle at once, before polling resumes.
        updateMap();
        if (this.scheduledFutureUpdateLocation == null || this.scheduledFutureUpdateLocation.isCancelled()) {
            eventBus.register(this);

            this.scheduledFutureUpdateLocation = executorService.scheduleWithFixedDelay(updateRun, 0, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_hide:
                // Checked means the info panel is hidden; INVISIBLE keeps its space in the layout.
                if (hide.isChecked()) {
                    hide.setChecked(false);
                    hide.setIcon(R.drawable.ic_layers_clear_white_36dp);
                    infoLayout.setVisibility(View.VISIBLE);
                } else {
                    hide.setChecked(true);
                    hide.setIcon(R.drawable.ic_layers_white_36dp);
                    infoLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.menu_show_movements:

                // Passes the plate under the same "int_record" key this activity reads.
                Intent intent = new Intent(this, DailyRouteActivity.class).putExtra("int_record", plate);
                startActivity(intent);

                break;


            default:

                break;
        }

        // Every item is reported as handled, including unknown ids.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only detail mode has a menu; in camera mode false is returned and no menu shows. hide
        // and showMovements are assigned only here.
        if (detail) {
            getMenuInflater().inflate(R.menu.menu_detailed_vehicle, menu);
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (menu.getItem(i).getItemId() == R.id.menu_hide)
                    hide = menu.getItem(i);
                else if (menu.getItem(i).getItemId() == R.id.menu_show_movements)
                    showMovements = menu.getItem(i);
            }
            return super.onCreateOptionsMenu(menu);
        } else
            return false;


    }

    @Override
    public void onPlayerStop(VPlayer.StopReason reason) {

    }

    @Override
    protected void onStop() {
        super.onStop();

        // cancel(true) may interrupt an update in progress, and nulling the handle lets onStart
        // schedule a new task.
        if (this.scheduledFutureUpdateLocation != null) {
            this.scheduledFutureUpdateLocation.cancel(true);
            this.scheduledFutureUpdateLocation = null;
            eventBus.unregister(this);
        }
        // Cleared before the players stop, so retries queued by their stop listener do not restart
        // playback.
        playDesired = false;
        for (VPlayer player : players) {
            player.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker thread for good and releases every player.
        executorService.shutdownNow();
        for (VPlayer player : players) {
            player.destroyPlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters and cancels polling while paused; onResume restarts both.
        eventBus.unregister(this);
        if (this.scheduledFutureUpdateLocation != null) {
            this.scheduledFutureUpdateLocation.cancel(true);
            this.scheduledFutureUpdateLocation = null;
            eventBus.unregister(this);
        }
    }

    /**
     * Delivered on the main thread, where updateMap can touch views and the marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVehicleUpdated(VehicleUpdated event) {
        updateMap();
        Log.v(TAG, "vehicle updated");
    }

    /**
     * Sticky, so the last MapTypeEvent posted before registration is delivered on register; the
     * type is stored and applied now if the map exists, otherwise later in onMapReady.
     */
    @Subscribe(sticky = true)
    public void onMapTypeChanged(MapTypeEvent event) {
        this.mapType = event.getType();
        if (mMap != null)
            mMap.setMapType(mapType);
    }


    /**
     * Places the marker at the vehicle's last position with a status icon and zooms to level 15,
     * then redraws, starts polling, marks the activity ready and applies any map type received
     * earlier.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        LatLng position = new LatLng(vehicle.getLastLatitude(), vehicle.getLastLongitude());
        marker = mMap.addMarker(new MarkerOptions().position(position).title(vehicle.getPlate()));

        marker.setFlat(true);
        // The MOVING icon is anchored at its center; every other status icon is anchored at its
        // bottom center.
        if (vehicle.getStatus() == VehicleStatus.MOVING) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_2));
            marker.setAnchor(0.5f, 0.5f);
        } else if (vehicle.getStatus() == VehicleStatus.IDLING) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_1));
            marker.setAnchor(0.5f, 1f);
        } else if (vehicle.getStatus() == VehicleStatus.OPEN) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_5));
            marker.setAnchor(0.5f, 1f);
        } else if (vehicle.getStatus() == VehicleStatus.DEVICE_OPEN) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_3));
            marker.setAnchor(0.5f, 1f);
        } else {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_0));
            marker.setAnchor(0.5f, 1f);
        }
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
        // Any camera move start, whatever its reason, clears centered, so following stops until
        // onReCenter.
        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                centered = false;
            }
        });

        updateMap();

        if (this.scheduledFutureUpdateLocation == null || this.scheduledFutureUpdateLocation.isCancelled()) {
            eventBus.register(this);

            this.scheduledFutureUpdateLocation = executorService.scheduleWithFixedDelay(updateRun, 0, 5, TimeUnit.SECONDS);
        }

        setReady(true);

        // Registering above may already have delivered a sticky map type; it is applied when it
        // differs from the map's current type.
        if (mapType != mMap.getMapType()) {
            mMap.setMapType(mapType);
        }
    }

    /**
     * Refreshes the panels, then moves the marker to the vehicle's last position and turns it by a
     * bearing computed before the move.
     */
    public void updateMap() {
        updateViews();

        Location vehicleLocation = new Location("gps");
        LatLng ll = new LatLng(vehicle.getLastLatitude(), vehicle.getLastLongitude());
        vehicleLocation.setLatitude(vehicle.getLastLatitude());
        vehicleLocation.setLongitude(vehicle.getLastLongitude());

        Location markerLoc = new Location("gps");
        markerLoc.setLongitude(marker.getPosition().longitude);
        markerLoc.setLatitude(marker.getPosition().latitude);

        // Bearing from the new position to the marker's old position, in degrees east of true
        // north; if the old position lies due north of the new one, the result is about 0.
        float bearing = vehicleLocation.bearingTo(markerLoc);

        marker.setPosition(ll);
        marker.setRotation(bearing);
        // Same icon and anchor choice as in onMapReady, repeated because the status may have
        // changed since.
        if (vehicle.getStatus() == VehicleStatus.MOVING) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_2));
            marker.setAnchor(0.5f, 0.5f);
        } else if (vehicle.getStatus() == VehicleStatus.IDLING) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_1));
            marker.setAnchor(0.5f, 1f);
        } else if (vehicle.getStatus() == VehicleStatus.OPEN) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_5));
            marker.setAnchor(0.5f, 1f);
        } else if (vehicle.getStatus() == VehicleStatus.DEVICE_OPEN) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_3));
            marker.setAnchor(0.5f, 1f);
        } else {
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_0));
            marker.setAnchor(0.5f, 1f);
        }


        // Follows the vehicle only while centered, keeping the current zoom.
        if (centered) {
            float zoom = mMap.getCameraPosition().zoom;
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, zoom));
            centered = true;
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
