/*
 * Lists the cameras of one vehicle, chosen by the serial number in the launching intent, and opens
 * a screen for the camera that is tapped. onCreate looks up the vehicle's plate in Realm and uses
 * it as deviceName; onStart asks the media REST service for the camera list, with the activity
 * itself as the callback. onResponse builds the rows from the server's cameras and keeps their
 * live endpoints in the same order; onFailure falls back to the downloaded cameras. The live flag
 * from the intent and the online flag set after a parsed payload decide where a tap leads: the
 * live player, the map view, the day list or the downloaded records.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.constants.RestProperties;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BaseListAdapter;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.response.ListResponse;
import com.ixvilin.arizto.movita.model.rest.response.PayloadCameras;
import com.ixvilin.arizto.movita.service.IVideoRestService;
import com.ixvilin.arizto.movita.service.RestServiceClient;
import com.ixvilin.arizto.movita.service.StoredRecordManager;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CameraListActivity extends BaseWithLoginActivity implements AdapterView.OnItemClickListener, Callback<ListResponse> {

    @Inject
    RestServiceClient restServiceClient;

    @Inject
    StoredRecordManager storedRecordManager;

    @BindView(R.id.camera_list)
    protected ListView cameraListView;

    @BindView(R.id.fab)
    protected FloatingActionButton fab;

    /**
     * Fetched again in onStart and in testToggle before each request.
     */
    private IVideoRestService videoRestService;
    private String vehicleSerialNumber;
    /**
     * Vehicle plate, shown as the subtitle and used as the top folder for downloaded records;
     * stays null when no Vehicle matches the serial number.
     */
    private String deviceName;
    private boolean live;
    /**
     * Set to true only after a response whose parsed payload is non-null; nothing here sets it
     * back to false.
     */
    private boolean online;
    /**
     * Parallel to the first rows of the list: index i holds the endpoint of server camera i.
     */
    private ArrayList<String> endpoints;

    @Override
    public void init() {
        contentLayout = R.layout.activity_camera_list;
        actionHome = true;
        titleId = R.string.title_activity_cam_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fab.hide();

        // Defaults to false, so a missing extra opens the screen in recorded mode.
        live = getIntent().getBooleanExtra("int_live", false);

        vehicleSerialNumber = getIntent().getStringExtra("int_vehicle");

        // Opens and closes its own default Realm instead of using the injected field. The plate is
        // read before close() because a managed Vehicle can't be read once its Realm is closed.
        Realm realm = Realm.getDefaultInstance();
        Vehicle vehicle = realm.where(Vehicle.class).equalTo("serialNumber", vehicleSerialNumber).findFirst();
        if (vehicle != null)
            deviceName = vehicle.getPlate();
        realm.close();

        getSupportActionBar().setSubtitle(deviceName);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so the list is requested again each time the activity comes back
        // into view, for example after returning from a child screen.
        videoRestService = restServiceClient.getMediaRestService();

        // The dialog is dismissed in onResponse or onFailure.
        startProgress("", getString(R.string.info_wait));

        // Asynchronous; the result arrives in onResponse or onFailure, and the token is sent with
        // a "Bearer " prefix.
        videoRestService.cameraList(authenticationProvider.getCredentials().getFiloId(), vehicleSerialNumber, "Bearer " + authenticationProvider.getCredentials().getToken()).enqueue(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only recorded mode gets the downloads menu.
        if (!live) getMenuInflater().inflate(R.menu.menu_records, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_downloads:
                startActivity(new Intent(this, DownloadedRecordsActivity.class).putExtra("path", deviceName + "/"));
                break;
            case R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        // The base class still receives every item, including ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the adapter on each call, so a refresh rebuilds the whole list.
     */
    public void initList(ArrayList<String> items) {
        cameraListView.setAdapter(new BaseListAdapter(this, items, R.drawable.ic_menu_camera));
        cameraListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String camera = (String) parent.getItemAtPosition(position);
        if (live) {
            // Example: 3 server cameras give a count of 5. A tap at position 3 or 4 builds arrays
            // of length 3 from rows 0 to 2 and endpoints 0 to 2.
            int count = parent.getCount();
            String[] cameras;
            String[] endpoints;

            // The last two entries are "all cameras" and "with map"
            if (position == count - 1 || position == count - 2) {
                cameras = new String[count - 2];
                endpoints = new String[count - 2];
                for (int i = 0; i < cameras.length; i++) {
                    cameras[i] = (String) parent.getItemAtPosition(i);
                    endpoints[i] = this.endpoints.get(i);
                }
            } else {
                cameras = new String[]{camera};
                // Works because endpoints is filled in the same order as the server rows.
                endpoints = new String[]{this.endpoints.get(position)};
            }

            if (position == count - 1) { // With map
                // The map view gets the plate and the camera names but no endpoints.
                startActivity(new Intent(this, DetailedVehicleActivity.class).putExtra("int_record", deviceName).putExtra("int_camera", cameras));
            } else { // All cameras or a single camera
                startActivity(new Intent(this, PlayLiveActivity.class).putExtra("int_vehicle", vehicleSerialNumber).putExtra("int_camera", cameras).putExtra("int_endpoint", endpoints));
            }
        } else {
            // Rows are routed to the day list whenever the last response was parsed, even rows
            // that came only from downloaded folders.
            if (online) { // Day List
                startActivity(new Intent(this, DayListActivity.class).putExtra("int_vehicle", vehicleSerialNumber).putExtra("int_camera", camera));
            } else { // Downloaded Records
                startActivity(new Intent(this, DownloadedRecordsActivity.class).putExtra("path", deviceName + "/" + camera + "/"));
            }
        }

    }

    @Override
    public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
        stopProgress();

        // Read before parsing; used only in recorded mode to add local cameras.
        String[] downloadedCameras = storedRecordManager.getCameras(deviceName);

        Gson gson = new Gson();

        // Retrofit returns a null body for unsuccessful HTTP responses. In that case the endpoints
        // are cleared and the list is left as it was.
        if (response.body() != null) {
            // Expects the payload to be a JSON array; getAsJsonArray throws for any other element
            // type.
            JsonArray jsonArray = response.body().getPayload().getAsJsonArray();
            // The anonymous TypeToken subclass keeps the generic List element type, so Gson can
            // build Camera objects from the array.
            Type cameraListType =
                    new TypeToken<List<PayloadCameras.Camera>>() {
                    }.getType();
            List<PayloadCameras.Camera> cameraList = gson.fromJson(jsonArray, cameraListType);

            PayloadCameras cameras = new PayloadCameras();
            cameras.setPayload(cameraList);

            if (cameras.getPayload() != null) {
                online = true;

                ArrayList<String> items = new ArrayList<>();
                endpoints = new ArrayList<>();
                // Names and endpoints are added in one pass so their indexes stay aligned.
                for (PayloadCameras.Camera c : cameras.getPayload()) {
                    items.add(c.getName());
                    endpoints.add(c.getLiveEndpoint());
                }

                if (!live) {
                    // Adds each downloaded name only if the server did not return it. Example:
                    // server [A, B] and downloaded [B, C] give rows A, B, C. C has no endpoint,
                    // and endpoints are only read in live mode.
                    if (downloadedCameras != null && downloadedCameras.length > 0) {
                        for (String name : downloadedCameras) {
                            if (!items.contains(name)) {
                                items.add(name);
                            }
                        }
                    }
                } else {
                    // An empty live list shows a toast and leaves the screen; the return skips
                    // initList.
                    if (items.size() <= 0) {
                        showToast(R.string.info_no_cam, false);
                        onBackPressed();
                        return;
                    } else {
                        // These two rows must stay last, because onItemClick detects them by
                        // position count-1 and count-2.
                        items.add(getString(R.string.all_cameras));
                        items.add(getString(R.string.with_map));
                    }
                }

                initList(items);
            } else {
                endpoints = new ArrayList<>();
            }
        } else {
            endpoints = new ArrayList<>();
        }
    }

    @Override
    public void onFailure(Call<ListResponse> call, Throwable t) {
        stopProgress();

        // In live mode a failed request only dismisses the dialog and leaves the list unchanged.
        if (!live) {
            String[] downloadedCameras = storedRecordManager.getCameras(deviceName);
            ArrayList<String> items = new ArrayList<>();
            if (downloadedCameras != null && downloadedCameras.length > 0) {
                // With no server names to merge, the downloaded names are shown as they are. Taps
                // go to the downloaded records unless an earlier response set online.
                items.addAll(Arrays.asList(downloadedCameras));
            }

            initList(items);
        }
    }

    /**
     * Flips the static RestProperties.testMode, which is shared beyond this activity, then fetches
     * the service again and repeats the request.
     */
    public void testToggle(View v) {
        RestProperties.testMode = !RestProperties.testMode;
        // getDrawable(int) on Context needs API 21, so older devices keep the old icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            fab.setImageDrawable(getDrawable(RestProperties.testMode ? R.drawable.ic_settings_white_24dp : R.drawable.ic_check_white_24dp));

        videoRestService = restServiceClient.getMediaRestService();

        startProgress("", getString(R.string.info_wait));

        videoRestService.cameraList(authenticationProvider.getCredentials().getFiloId(), vehicleSerialNumber, "Bearer " + authenticationProvider.getCredentials().getToken()).enqueue(this);
    }
}
