/*
 * Shows the recorded video files that one vehicle's camera made on one day, and opens playback or
 * the downloads screen from them. onCreate reads the vehicle serial, camera and day from the
 * intent and looks up the vehicle's plate in Realm for the subtitle and local paths. onStart
 * requests the file list from the media REST service with this activity as callback. onResponse
 * sorts the names newest-name-first and passes them to initList, which builds the adapter and the
 * playback URL prefix. A click on a row hands that row's URL to PlayRecordActivity.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.RecordListAdapter;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.response.ListResponse;
import com.ixvilin.arizto.movita.model.rest.response.PayloadV1;
import com.ixvilin.arizto.movita.service.IVideoRestService;
import com.ixvilin.arizto.movita.service.RestServiceClient;
import com.ixvilin.arizto.movita.service.StoredRecordManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordListActivity extends BaseWithLoginActivity implements RecordListAdapter.OnItemClickListener, Callback<ListResponse> {

    @BindView(R.id.record_list)
    protected RecyclerView recordListView;
    /**
     * Used only in initList, to read the media server's base URL.
     */
    @Inject
    RestServiceClient restService;
    @Inject
    RestServiceClient restServiceClient;
    @Inject
    StoredRecordManager storedRecordManager;
    private IVideoRestService videoRestService;
    private String vehicleSerialNumber;
    private String camera;
    private String day;
    /**
     * Plate of the vehicle; it stays null when no Vehicle matches the serial, and then the
     * subtitle and paths contain the text "null".
     */
    private String deviceName;

    @Override
    public void init() {
        contentLayout = R.layout.activity_record_list;
        actionHome = true;
        titleId = R.string.title_activity_record_list;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleSerialNumber = getIntent().getStringExtra("int_vehicle");
        camera = getIntent().getStringExtra("int_camera");
        day = getIntent().getStringExtra("int_day");

        // Realm is opened and closed locally, so the plate is copied into a String before close,
        // because a managed object can't be read after its Realm is closed.
        Realm defaultInstance = Realm.getDefaultInstance();
        Vehicle vehicle = defaultInstance.where(Vehicle.class).equalTo("serialNumber", vehicleSerialNumber).findFirst();
        if (vehicle != null) {
            deviceName = vehicle.getPlate();
        }
        defaultInstance.close();
        // With plate "AB123" and camera "2" the subtitle is "AB123/2".
        getSupportActionBar().setSubtitle(deviceName + "/" + camera);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_records, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_downloads:
                startActivity(new Intent(this, DownloadedRecordsActivity.class)
                        .putExtra("path", deviceName + "/" + camera + "/" + day + "/"));
                break;
            case R.id.home:
                onBackPressed();
                break;
        }
        // Both handled items still fall through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The request runs on every onStart, so coming back from playback or downloads reloads the
        // list and shows the progress dialog again.
        videoRestService = restServiceClient.getMediaRestService();
        startProgress("", getString(R.string.info_wait));
        // The token is sent with a "Bearer " prefix; Retrofit delivers the answer to onResponse or
        // onFailure on the main thread.
        videoRestService.recordList(authenticationProvider.getCredentials().getFiloId(), vehicleSerialNumber, "Bearer " + authenticationProvider.getCredentials().getToken(), camera, day).enqueue(this);

        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The permission request runs alongside the fetch and doesn't hold it up; 13 is the
            // request code passed back with the answer.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
        }
    }

    public void initList(ArrayList<String> records) {
        // The prefix is host + "/arv-services/RemoteVideo/playRecord/" + key/serial/camera/day,
        // for example <host>/arv-services/RemoteVideo/playRecord/K/S1/2/D.
        String host = restService.getMediaServerInfo().getBaseUrl();
        String baseUrl = host + "/arv-services/RemoteVideo/playRecord/";
        final String url = baseUrl + authenticationProvider.key() + "/"
                + vehicleSerialNumber + '/' + camera + "/" + day;
        // Each call builds a new adapter that replaces any earlier one, so a reload doesn't add
        // duplicate rows.
        RecordListAdapter adapter = new RecordListAdapter(this, records, R.drawable.ic_file_video_grey600_24dp);

        adapter.setStoredRecordManager(storedRecordManager);
        adapter.setPath(deviceName + "/" + camera + "/" + day + "/");
        adapter.setUrlPrefix(url);
        recordListView.setLayoutManager(new LinearLayoutManager(this));
        recordListView.setAdapter(adapter);
        // Row clicks come back to onClick below with the URL the adapter built from the prefix.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onResponse(final Call<ListResponse> call, final Response<ListResponse> response) {
        stopProgress();
        final Gson gson = new Gson();
        // Only a body whose source is "legacyApi" is shown; a null body or any other source stops
        // the progress dialog and leaves the list as it was, with no message.
        if (response.body() != null && response.body().getSource().equals("legacyApi")) {
            // The payload is parsed with Gson into PayloadV1 to get the list of file names.
            PayloadV1 payload = gson.fromJson(response.body().getPayload(), PayloadV1.class);
            ArrayList<String> recordList = payload.getList();
            if (recordList != null) {
                // Reverse string order, so ["a1", "b2", "a3"] becomes ["b2", "a3", "a1"].
                Collections.sort(recordList, (s1, s2) -> s2.compareTo(s1));
                initList(recordList);
            }
        }
    }

    @Override
    public void onFailure(final Call<ListResponse> call, final Throwable t) {
        // A failure dismisses progress and shows its message, and no list is shown.
        stopProgress();
        showToast(t.getMessage(), false);

    }

    @Override
    public void onClick(String url) {
        startActivity(new Intent(this, PlayRecordActivity.class)
                .putExtra("int_url", url));
    }
}
