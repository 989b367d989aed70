/*
 * Shows every stored Vehicle as a marker on a Google map, moves the markers when a
 * LocationsUpdated event arrives, filters them by plate from a search box, and passes tapped
 * vehicles to a listener. onCreateView inflates the layout once and asks the child
 * SupportMapFragment for the map. onMapReady then stores the map, adds the markers and fits the
 * camera around them. Markers are keyed by plate in markerHashMap, which is shared by initMarkers,
 * updateMarkers and filterMarkers, while onMarkerClick finds its vehicle through the marker's
 * title, which is also the plate. statusHashMap records the last status drawn for each plate, so
 * marker icons are rebuilt only when a status changes. EventBus registration lasts from onResume
 * to onPause, so location and map-type events reach the fragment only while it is resumed.
 */
package com.ixvilin.arizto.movita.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BaseVehicleListAdapter;
import com.ixvilin.arizto.movita.constants.VehicleStatus;
import com.ixvilin.arizto.movita.events.LocationsUpdated;
import com.ixvilin.arizto.movita.events.MapTypeEvent;
import com.ixvilin.arizto.movita.model.app.Vehicle;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A {@link Fragment} subclass.
 * Use the {@link FleetMapFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FleetMapFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    // the fragment initialization parameters
    private static final String ARG_SECTION_NUMBER = "section_number";
    private String sectionNumber;
    /**
     * Receives the Vehicle for a tapped marker. When it is null, taps are still consumed but
     * nobody is told.
     */
    private BaseVehicleListAdapter.OnVehicleClickListener mListener;
    /**
     * Starts as the normal map and is replaced by each MapTypeEvent, whether or not the map exists
     * yet.
     */
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * Root view kept across onCreateView calls, so the layout, the map request and the search
     * listener are each set up only once per fragment instance.
     */
    private View view;
    /**
     * Null until onMapReady. initMarkers and updateMarkers call it directly, so they may only run
     * after the map is ready.
     */
    private GoogleMap mMap;
    /**
     * One marker per plate. If two vehicles share a plate, the later one replaces the earlier one
     * here.
     */
    private HashMap<String, Marker> markerHashMap = new HashMap<>();
    /**
     * Status last drawn into each plate's icon; getMarkerLayout compares against it to decide
     * whether to redraw.
     */
    private HashMap<String, Integer> statusHashMap = new HashMap<>();
    /**
     * Gates both the map request in initMap and marker updates in onUpdate. True from the start, so
     * that a fragment the system recreates through the empty constructor requests its map too.
     */
    private boolean visibleToUser = true;

    public FleetMapFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param sectionNumber Stored in the arguments under ARG_SECTION_NUMBER.
     * @return A new instance of fragment FleetMapFragment.
     */
    public static FleetMapFragment newInstance(String sectionNumber, BaseVehicleListAdapter.OnVehicleClickListener listener) {
        FleetMapFragment fragment = new FleetMapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        // The listener cannot be stored in the Bundle, so it lives only on this instance; onAttach
        // supplies one again after the system recreates the fragment.
        fragment.mListener = listener;
        fragment.setVisibleToUser(true);

        Log.v("FMF", "newInstance " + fragment);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment the system recreates has no listener from newInstance; its activity is one.
        if (mListener == null && context instanceof BaseVehicleListAdapter.OnVehicleClickListener) {
            mListener = (BaseVehicleListAdapter.OnVehicleClickListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sectionNumber = getArguments().getString(ARG_SECTION_NUMBER);
        }
    }

    /**
     * Must run after the layout is inflated, because it looks up R.id.map in the child fragment
     * manager. The map arrives later through onMapReady. When visibleToUser is false nothing is
     * requested, mMap stays null and onUpdate does nothing.
     */
    public void initMap() {
        if (visibleToUser) {
            // The cast and the call both assume the layout hosts a SupportMapFragment with this
            // id.
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view already has its map request and text listener, so both steps are skipped
        // here.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_fleet_map, container, false);
        Log.v("FMF", "initMap " + visibleToUser);
        initMap();

        EditText searchEditText = view.findViewById(R.id.editTextSearch);
        // Each keystroke reruns the filter with the lowercased text. An empty string is contained
        // in every plate, so clearing the box shows all markers again.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String searchText = charSequence.toString().toLowerCase();
                filterMarkers(searchText);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Vehicles that have no marker yet are skipped. Markers added later by updateMarkers start out
     * visible, whatever the search text is.
     */
    private void filterMarkers(String searchText) {
        // Each call opens its own Realm instance and closes it at the end; the results are only
        // read in between.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Vehicle> vehicles = realm.where(Vehicle.class).findAll();

        // Iterate through all vehicles and check if their plates match the search text
        for (Vehicle vehicle : vehicles) {
            Marker marker = markerHashMap.get(vehicle.getPlate());
            if (marker != null) {
                // Check if the plate contains the search text (case-insensitive)
                if (vehicle.getPlate().toLowerCase().contains(searchText)) {
                    marker.setVisible(true);  // Show matching vehicle markers
                } else {
                    marker.setVisible(false); // Hide non-matching vehicle markers
                }
            }
        }
        realm.close();
    }

    /**
     * Called from onMapReady. It adds a marker at each vehicle's last position, then moves the
     * camera so that every marker fits on screen.
     */
    public void initMarkers() {

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Vehicle> all = realm.where(Vehicle.class).findAll();
        Log.v("FMF", all.toString() + " " + this);
        for (Vehicle vehicle :
                all) {
            LatLng position = new LatLng(vehicle.getLastLatitude(), vehicle.getLastLongitude());
            Marker marker = mMap.addMarker(new MarkerOptions().position(position)
                    .title(vehicle.getPlate()));

            Bitmap icon = getMarkerLayout(vehicle.getPlate(), vehicle.getStatus());
            // A null result means the stored status already matches, so the marker keeps the icon
            // it has.
            if (icon != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            }
            // Centres the icon on the position. The Google Maps default anchor is bottom centre
            // (0.5, 1).
            marker.setAnchor(0.5f, 0.5f);

            markerHashMap.put(vehicle.getPlate(), marker);
        }
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so
        // the camera is moved only when there are markers.
        if (!markerHashMap.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker :
                    markerHashMap.values()) {
                builder.include(marker.getPosition());
            }
            LatLngBounds bounds = builder.build();
            // Gap in pixels kept between the outermost markers and the map edge.
            int padding = 100;
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }
        realm.close();
    }

    boolean test = false;

    /**
     * Moves each vehicle's marker to its latest position and creates a marker for any plate not
     * seen before. The icon is redrawn only when the status has changed.
     */
    public void updateMarkers() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Vehicle> vehicles = realm.where(Vehicle.class).findAll();
        test = !test;
        for (Vehicle vehicle : vehicles) {
            LatLng position = new LatLng(vehicle.getLastLatitude(), vehicle.getLastLongitude());
            Marker marker = markerHashMap.get(vehicle.getPlate());
            if (marker == null) {
                marker = mMap.addMarker(new MarkerOptions().position(position).title(vehicle.getPlate()));
                markerHashMap.put(vehicle.getPlate(), marker);
            }
            marker.setPosition(position);
            Bitmap icon = getMarkerLayout(vehicle.getPlate(), vehicle.getStatus());
            if (icon != null) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon));
            }
            marker.setAnchor(0.5f, 0.5f);
        }
        realm.close();
    }


    /**
     * Inflates R.layout.marker, measures it with UNSPECIFIED so that it takes its natural size,
     * and lays it out at 0,0. It then fills in the plate and status image and returns a snapshot
     * from the drawing cache. For example, plate P with MOVING first gives a bitmap, a second
     * MOVING gives null, and a later STOPPED gives a new bitmap.
     */
    public Bitmap getMarkerLayout(String plate, int status) {

        // Icon is only rebuilt when the status has changed
        Integer lastStatus = statusHashMap.get(plate);
        if (lastStatus != null && lastStatus == status) {
            return null;
        }

        ConstraintLayout layout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.marker, null, false);
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        TextView plateText = layout.findViewById(R.id.marker_plate);
        plateText.setText(plate);
        // The status is recorded before the switch, so an unlisted status is stored as well. That
        // marker keeps the layout's default image until the status changes.
        statusHashMap.put(plate, status);
        ImageView image = layout.findViewById(R.id.marker_image);
        switch (status) {
            case VehicleStatus.STOPPED:
                image.setImageDrawable(getResources().getDrawable(R.drawable.state_0));
                break;
            case VehicleStatus.IDLING:
                image.setImageDrawable(getResources().getDrawable(R.drawable.state_1));
                break;
            case VehicleStatus.MOVING:
                image.setImageDrawable(getResources().getDrawable(R.drawable.state_2));
                break;
            case VehicleStatus.DEVICE_OPEN:
                image.setImageDrawable(getResources().getDrawable(R.drawable.state_3));
                break;
            case VehicleStatus.OPEN:
                image.setImageDrawable(getResources().getDrawable(R.drawable.state_5));
                break;
            default:
                break;
        }
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();

        return layout.getDrawingCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("TESTTEST", "onPause");
        // Paired with the register call in onResume. EventBus throws if the same subscriber
        // registers twice, so each resume must be matched by a pause.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("TESTTEST", "onResume");
        EventBus.getDefault().register(this);

    }

    /**
     * MAIN mode because Google Maps calls must run on the main thread. Before the map is ready
     * there is nothing to move: onMapReady then adds every vehicle's marker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(LocationsUpdated event) {
        if (visibleToUser && mMap != null) {
            updateMarkers();
        }

        Log.v("MAP", "from onUpdate" + this);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Order matters here: the click listener and markers come first, and the map type is set
        // last so any value stored by an earlier sticky event is applied.
        mMap = googleMap;
        mMap.setOnMarkerClickListener(this);
        initMarkers();
        mMap.setMapType(mapType);
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }
    /**
     * Sticky: the last MapTypeEvent is delivered again on each register, restoring the chosen map
     * type after resume. One that comes before the map is ready is applied in onMapReady.
     */
    @Subscribe(sticky = true)
    public void onMapTypeChanged(MapTypeEvent event) {
        // Stored even without a map, so onMapReady can apply it later.
        mapType = event.getType();
        if (mMap != null) mMap.setMapType(mapType);
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // The title holds the plate, which is the key for the Realm lookup. findFirst can return
        // null, and that null is passed on to the listener.
        Realm realm = Realm.getDefaultInstance();
        Vehicle vehicle = realm.where(Vehicle.class).equalTo("plate", marker.getTitle()).findFirst();
        // The Vehicle comes from this Realm instance, which is closed right after, so the listener
        // should use it before returning.
        if (mListener != null) {
            mListener.onVehicleClicked(vehicle);
        }
        realm.close();

        // Returning true consumes the tap, so the map neither opens the default info window nor
        // recentres on the marker.
        return true;
    }
}
