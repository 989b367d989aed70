/*
 * Shows one vehicle's route for a chosen time range on a Google map and can replay it as a marker
 * moving from point to point. onCreate finds the vehicle by plate and asks for the map. onMapReady
 * requests the three hours up to the vehicle's last report through getRoute, and onResponse stores
 * the points and draws them with allMarkers. The date picker and the time-range dialog build later
 * requests. Playback state lives in animOn, animPlaying, animPaused and index: animStart,
 * animPause and animStop only change these flags, and onAnimEnd, the completion callback of each
 * segment, reads them to chain, halt or reset.
 */
package com.ixvilin.arizto.movita.activity;

import android.app.DatePickerDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.constants.VehicleStatus;
import com.ixvilin.arizto.movita.events.MapTypeEvent;
import com.ixvilin.arizto.movita.fragment.dialog.RouteTimeSelectDialog;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.request.RouteRequest;
import com.ixvilin.arizto.movita.model.rest.response.VehicleLocation;
import com.ixvilin.arizto.movita.service.RestServiceClient;
import com.ixvilin.arizto.movita.util.LatLngInterpolator;
import com.ixvilin.arizto.movita.util.MarkerAnimation;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyRouteActivity extends BaseWithLoginActivity implements OnMapReadyCallback,
        Callback<ResponseModel<List<VehicleLocation>>>, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.route_from)
    private TextView from;
    @BindView(R.id.route_to)
    private TextView to;
    /**
     * Play, pause and stop buttons; animStart, animPause and animStop switch which of them are
     * visible.
     */
    @BindView(R.id.animPlay)
    private FloatingActionButton play;
    @BindView(R.id.animPause)
    private FloatingActionButton pause;
    @BindView(R.id.animStop)
    private FloatingActionButton stop;
    /**
     * Null until onMapReady; onMapTypeChanged checks for that, while getRoute and allMarkers use
     * it directly.
     */
    private GoogleMap mMap;
    /**
     * Points of the last successful route response, or null after an error answer; animate and
     * allMarkers check for null and onAnimEnd indexes into it.
     */
    private List<VehicleLocation> list;
    /**
     * Marker and segment polyline handed back by the last onAnimEnd, kept so animStart can resume
     * from them after a pause.
     */
    private Marker animMarker;
    private Polyline line;
    /**
     * True while a segment animation runs or the next one is about to be chained; animStop and
     * animStart read it to tell whether an onAnimEnd is still to come.
     */
    private boolean animPlaying;
    /**
     * Set by animStart and cleared by animStop or a reset; when onAnimEnd finds it false, it ends
     * playback and redraws the full route.
     */
    private boolean animOn;
    /**
     * When set, onAnimEnd stores the marker and line and stops chaining instead of starting the
     * next segment.
     */
    private boolean animPaused;
    private String kmph;
    /**
     * Start point of the running segment, which moves from list[index] to list[index + 1].
     */
    private int index;
    private Vehicle vehicle;
    /**
     * Shared by allMarkers and playback; during playback the same options go to every
     * MarkerAnimation call.
     */
    private PolylineOptions polylineOptions;
    private int mapType;
    private Calendar today;
    /**
     * Date of the range on screen, in Calendar's zero-based month form that DatePickerDialog also
     * uses; onDateSet compares a picked date against it.
     */
    private int day, month, year;
    /**
     * Position of the last chosen time option: below 4 is a range taken from the option text, 4 or
     * more is the three hours up to the vehicle's last report.
     */
    private int selected;

    /**
     * Set by DailyRouteActivity_MembersInjector.
     */
    @Inject
    RestServiceClient restServiceClient;

    @Override
    public void init() {
        contentLayout = R.layout.activity_daily_route;
        actionHome = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The vehicle comes from the plate passed in the intent; its last position and time drive
        // the first view and request.
        String plate = getIntent().getStringExtra("int_record");
        vehicle = realm.where(Vehicle.class).equalTo("plate", plate).findFirst();
        today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
        // A sticky MapTypeEvent may overwrite it before the map is ready.
        mapType = GoogleMap.MAP_TYPE_NORMAL;

        // The map loads asynchronously and arrives in onMapReady; until then mMap stays null.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_route);
        mapFragment.getMapAsync(this);
        // Only play is visible until playback starts.
        pause.hide();
        stop.hide();
        kmph = getResources().getString(R.string.km_per_h_no_format);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng vehicleLatLng = new LatLng(vehicle.getLastLatitude(), vehicle.getLastLongitude());
        Marker lastMarker = mMap.addMarker(new MarkerOptions()
                .position(vehicleLatLng)
                .title(vehicle.getPlate()));
        lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_2));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(vehicleLatLng, 13));
        // Marks the last-report option so the time dialog preselects it.
        selected = 4;
        // 1000 * 60 * 60 * 3 = 10,800,000 ms, i.e. three hours: a last report at 14:00 asks for
        // 11:00 to 14:00.
        RouteRequest request = new RouteRequest(vehicle.getPlate()
                , new Date(vehicle.getLastTime().getTime() - (1000 * 60 * 60 * 3)).toString()
                , new Date(vehicle.getLastTime().getTime()).toString());
        getRoute(request);
        Log.v("VLT", vehicle.getLastTime().toString());
        // Applies a map type that an earlier sticky event stored while the map was not ready.
        if (mapType != mMap.getMapType()) {
            mMap.setMapType(mapType);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_daily_route, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.route_date: {
                onDateClicked();
                break;
            }
            case R.id.route_time: {
                // Reopens the time dialog for the stored date; because the date matches, onDateSet
                // keeps the current selection preselected.
                onDateSet(null, year, month, day);
                break;
            }
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default:
        }
        return true;
    }

    public void onDateClicked() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, this, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Context.getColor exists only from API 23; older versions use the Resources method.
     */
    public int color(int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return getColor(id);
        else
            return getResources().getColor(id);
    }

    @Override
    public void onResponse(Call<ResponseModel<List<VehicleLocation>>> call, Response<ResponseModel<List<VehicleLocation>>> response) {
        // With no body or no route (an error answer), the error is shown and the previous range's
        // route is dropped, so it is not played back under the new range.
        if (response.body() == null || response.body().getRet() == null) {
            list = null;
            showToast(R.string.info_load_error, false);
            stopProgress();
            return;
        }
        // The new points replace the old ones and the map is redrawn before the progress is
        // closed.
        list = response.body().getRet();
        allMarkers();
        stopProgress();
    }

    @Override
    public void onFailure(Call<ResponseModel<List<VehicleLocation>>> call, Throwable t) {
        // The map was already cleared in getRoute; here only the message is shown and the progress
        // closed.
        showToast(t.getMessage(), false);
        stopProgress();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        String[] items = getResources().getStringArray(R.array.route_time_options_last);
        int index = selected;
        // The last-report option belongs to the vehicle's last time, not to a picked date, so a
        // different date with selected == 4 preselects option 0 instead. For example, picking any
        // day other than the stored one while 4 is selected opens the dialog on the first option.
        if (!(year == this.year && dayOfMonth == this.day && month == this.month) && selected == 4) {
            index = 0;
        }
        RouteTimeSelectDialog routeTimeSelectDialog = new RouteTimeSelectDialog();
        routeTimeSelectDialog.build(items, index, new RouteTimeSelectDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                RouteRequest request;
                if (pos < 4) {
                    // The option text is split at dashes; times[0] is the start and times[1] the
                    // end, each joined to the picked date by buildReqTime.
                    String[] times = items[pos].split("-");
                    request = new RouteRequest(
                            vehicle.getPlate(),
                            buildReqTime(year, month, dayOfMonth, times[0]),
                            buildReqTime(year, month, dayOfMonth, times[1]));
                    // The stored date changes only once an option is chosen, so dismissing the
                    // dialog keeps the previous date.
                    DailyRouteActivity.this.year = year;
                    DailyRouteActivity.this.day = dayOfMonth;
                    DailyRouteActivity.this.month = month;
                } else {
                    // Same three-hour window as in onMapReady; the stored date then follows the
                    // vehicle's last report.
                    request = new RouteRequest(vehicle.getPlate(),
                            new Date(vehicle.getLastTime().getTime() - (1000 * 60 * 60 * 3)).toString(),
                            new Date(vehicle.getLastTime().getTime()).toString());
                    DailyRouteActivity.this.year = vehicle.getLastTime().year();
                    DailyRouteActivity.this.day = vehicle.getLastTime().day();
                    DailyRouteActivity.this.month = vehicle.getLastTime().month();
                }
                // Remembered so the next dialog preselects this option and onDateSet can apply its
                // date rule.
                selected = pos;
                getRoute(request);
            }
        }).show(getSupportFragmentManager(), "timeSelect");
    }

    public String buildReqTime(int year, int month, int day, String time) {
        // Joins the date's string form and the time text with a single space.
        return Date.create(year, month, day).toString() + " " + time;
    }

    /**
     * Clears the map and redraws the whole route from list: one polyline through every kept point,
     * plus markers numbered by i in their titles. The first point gets the state_2 icon, stopped
     * and idling points get their own icons, and among the remaining points every fifth gets a
     * direction chevron. With a null or empty list only the clear happens.
     */
    public void allMarkers() {
        mMap.clear();
        Location pointLocation = new Location(LocationManager.GPS_PROVIDER);
        Location previousLocation = new Location(LocationManager.GPS_PROVIDER);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        polylineOptions = new PolylineOptions();
        polylineOptions.geodesic(true);
        int renderSkip = 0;
        int i = 1;
        VehicleLocation prevLoc = new VehicleLocation();
        if (list != null && !list.isEmpty()) {
            for (VehicleLocation loc : list) {
                // skip repeated positions and restart the direction marker spacing
                if (loc.getLatitude() == prevLoc.getLatitude() && loc.getLongitude() == prevLoc.getLongitude()) {
                    renderSkip = 0;
                    continue;
                }
                polylineOptions.add(new LatLng(loc.getLatitude(), loc.getLongitude()));
                // i starts at 1 and rises with each marker, so only the first kept point takes
                // this branch.
                if (i == 1) {
                    Marker marker = mMap
                            .addMarker(new MarkerOptions()
                                    .position(new LatLng(loc.getLatitude(), loc.getLongitude()))
                                    .title(i + " - " + loc.getTime()));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_2));
                    builder.include(marker.getPosition());
                    i++;
                } else if (loc.getState() == VehicleStatus.STOPPED) {
                    Marker marker = mMap
                            .addMarker(new MarkerOptions()
                                    .position(new LatLng(loc.getLatitude(), loc.getLongitude()))
                                    .title(i + " - " + loc.getTime()));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_0));
                    i++;
                } else if (loc.getState() == VehicleStatus.IDLING) {
                    Marker marker = mMap
                            .addMarker(new MarkerOptions()
                                    .position(new LatLng(loc.getLatitude(), loc.getLongitude()))
                                    .title(i + " - " + loc.getTime()));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_1));
                    i++;
                } else if (renderSkip % 5 == 0) {
                    //direction marker
                    Marker marker = mMap
                            .addMarker(new MarkerOptions()
                                    .position(new LatLng(loc.getLatitude(), loc.getLongitude()))
                                    .title(i + " - " + loc.getTime()));
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_chevron_down_grey600_24dp));
                    // Centring the anchor makes the chevron rotate about its middle.
                    marker.setAnchor(0.5f, 0.5f);
                    pointLocation.setLatitude(loc.getLatitude());
                    pointLocation.setLongitude(loc.getLongitude());
                    previousLocation.setLongitude(prevLoc.getLongitude());
                    previousLocation.setLatitude(prevLoc.getLatitude());
                    // bearingTo gives degrees east of true north from this point back to the
                    // previous one; this angle rotates the chevron.
                    marker.setRotation(pointLocation.bearingTo(previousLocation));
                    builder.include(marker.getPosition());
                    i++;
                }
                renderSkip++;
                prevLoc = loc;
            }
            polylineOptions.color(color(R.color.running)).width(10);
            mMap.addPolyline(polylineOptions);
            // Fits the camera to the included markers with 100 px of padding.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }

    }

    /**
     * Sticky, so the latest posted map type is delivered on register even if it was posted
     * earlier; it is stored for onMapReady when the map is not ready yet.
     */
    @Subscribe(sticky = true)
    public void onMapTypeChanged(MapTypeEvent event) {
        mapType = event.getType();
        if (mMap != null) {
            mMap.setMapType(mapType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only while resumed; onPause undoes this.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Pausing lets the running segment finish, and onAnimEnd then stops instead of chaining
        // while the activity is in the background.
        animPause(null);
    }


    /**
     * Every new range first stops playback and clears the map, then shows the range text and a
     * progress dialog. The answer comes back to this activity's onResponse or onFailure.
     */
    public void getRoute(RouteRequest request) {
        animStop(null);
        mMap.clear();
        from.setText(request.getFrom());
        to.setText(request.getTo());
        startProgress("", getString(R.string.info_wait));
        restServiceClient.getRoute(authentication.getSessionId(), request).enqueue(this);
    }


    /**
     * Starts playback at point 0 and needs at least two points, because the first segment runs
     * from list[0] to list[1]. With fewer points it falls back to animStop. Each segment ends in
     * onAnimEnd, which starts the next one.
     */
    public void animate() {
        index = 0;
        if (list != null && list.size() - 1 > 0) {
            mMap.clear();
            polylineOptions = new PolylineOptions();
            polylineOptions.geodesic(true);
            VehicleLocation vehicleLocation = list.get(index);
            animMarker = mMap
                    .addMarker(new MarkerOptions()
                            .position(new LatLng(vehicleLocation.getLatitude(), vehicleLocation.getLongitude()))
                            .title(vehicleLocation.getTime().toString() + " " + vehicleLocation.getSpeed() + kmph));
            animMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.state_2));
            // The title shows the start point's time and speed followed by the km/h suffix, and
            // stays visible as an info window.
            animMarker.showInfoWindow();

            polylineOptions = new PolylineOptions();
            polylineOptions.add(animMarker.getPosition());
            polylineOptions.color(color(R.color.running)).width(10);


            animPlaying = true;

            MarkerAnimation.animateMarkerToGB(animMarker
                    , new LatLng(list.get(index + 1).getLatitude(), list.get(index + 1).getLongitude())
                    , new LatLngInterpolator.Linear()
                    , polylineOptions
                    , this::onAnimEnd
                    , mMap);

            // Zoom 15 is used only for the first segment; onAnimEnd keeps whatever zoom the user
            // has set.
            mMap.animateCamera(CameraUpdateFactory
                    .newCameraPosition(CameraPosition.fromLatLngZoom(animMarker.getPosition(), 15)));
        } else {
            animStop(null);
        }
    }

    /**
     * Called when a segment finishes, with the marker and that segment's polyline. If animOn was
     * cleared, it resets and redraws the full route. If paused, it keeps marker and line and
     * returns. Otherwise it advances index and starts the next segment. With 3 points, animate
     * runs 0→1; here index becomes 1 < 2 and 1→2 runs; on the next call index becomes 2, which is
     * not < 2, so playback stops.
     */
    public void onAnimEnd(Marker animMarker, Polyline polyline) {
        this.animMarker = animMarker;
        this.line = polyline;
        // A pause asked for during the segment halts chaining here.
        animPlaying = !animPaused;

        if (!animOn) {
            animPlaying = false;
            animPaused = false;
            index = 0;
            allMarkers();
        }

        if (!animPlaying)
            return;
        index++;
        if (index < list.size() - 1) {
            VehicleLocation vehicleLocation = list.get(index);
            LatLng next = new LatLng(list.get(index + 1).getLatitude(), list.get(index + 1).getLongitude());

            CameraPosition cp = CameraPosition.fromLatLngZoom(
                    animMarker.getPosition(), mMap.getCameraPosition().zoom);
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp));

            MarkerAnimation.animateMarkerToGB(animMarker, next, new LatLngInterpolator.Linear(), polylineOptions, this::onAnimEnd, mMap);
            // The title now shows the time and speed of the point the new segment starts from.
            animMarker.setTitle(vehicleLocation.getTime().toString() + " " + vehicleLocation.getSpeed() + kmph);
            this.animMarker.showInfoWindow();

            // Removes the polyline handed in for the finished segment.
            polyline.remove();
        } else {
            animPlaying = false;
            animStop(null);
        }
    }

    /**
     * The View argument is not read. Fresh start: animate(). Resume from pause: if a segment is
     * still running, clearing the flag is enough for its onAnimEnd to chain; otherwise onAnimEnd
     * is called directly with the stored marker and line. If stop was pressed while a segment was
     * still running, setting animOn again lets that segment continue instead of resetting.
     */
    public void animStart(View v) {
        play.hide();
        pause.show();
        stop.show();
        if (!animOn && !animPlaying) {
            animate();
            animOn = true;
        } else if (animOn && animPaused) {
            if (animPlaying) {
                animPaused = false;
            } else {
                animPaused = false;
                onAnimEnd(animMarker, line);
            }
        } else if (!animOn) {
            animOn = true;
        }
    }


    public void animStop(View v) {
        play.show();
        pause.hide();
        stop.hide();
        // While a segment runs, only animOn is cleared, and the reset and redraw happen in that
        // segment's onAnimEnd; otherwise they happen right away.
        if (animOn) {
            if (animPlaying) {
                animOn = false;
            } else {
                animOn = false;
                animPaused = false;
                index = 0;
                allMarkers();
            }
        }
    }

    /**
     * Only sets the flag; the running segment completes and onAnimEnd then halts.
     */
    public void animPause(View v) {
        play.show();
        pause.hide();
        stop.show();
        if (animOn)
            animPaused = true;
    }

}
