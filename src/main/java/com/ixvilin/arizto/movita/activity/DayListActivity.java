/*
 * Lists the days with recordings for one camera of one vehicle. onCreate reads the vehicle serial
 * and camera from the intent and looks up the plate for the subtitle. onStart asks the media REST
 * service for the day list, and onResponse parses, sorts and shows it. A tapped day opens
 * RecordListActivity, and the downloads menu opens DownloadedRecordsActivity for this plate and
 * camera.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BaseListAdapter;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.response.ListResponse;
import com.ixvilin.arizto.movita.model.rest.response.PayloadV1;
import com.ixvilin.arizto.movita.service.IVideoRestService;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DayListActivity extends BaseWithLoginActivity implements AdapterView.OnItemClickListener,
        Callback<ListResponse> {

    @BindView(R.id.day_list)
    protected ListView dayListView;
    /**
     * Serial number and camera from the intent; both are sent in the request and passed on to
     * RecordListActivity.
     */
    private String vehicleSerialNumber;
    private String camera;
    @Inject
    RestServiceClient restServiceClient;
    private IVideoRestService videoRestService;
    /**
     * Plate of the vehicle, used in the subtitle and the downloads path; stays null when no
     * vehicle matches.
     */
    private String deviceName;

    @Override
    public void init() {
        contentLayout = R.layout.activity_day_list;
        actionHome = true;
        titleId = R.string.title_activity_day_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicleSerialNumber = getIntent().getStringExtra("int_vehicle");
        camera = getIntent().getStringExtra("int_camera");
        // A Realm instance is opened and closed just for this lookup; the plate is copied into a
        // String before close, since managed Realm objects can't be read after their Realm is
        // closed.
        Realm defaultInstance = Realm.getDefaultInstance();
        Vehicle vehicle = defaultInstance.where(Vehicle.class).equalTo("serialNumber", vehicleSerialNumber).findFirst();
        if (vehicle != null) {
            deviceName = vehicle.getPlate();
        }
        defaultInstance.close();
        getSupportActionBar().setSubtitle(deviceName + "/" + camera);
    }

    public void initList(ArrayList<String> list) {
        // Each day becomes a row with a calendar icon, and taps come back to onItemClick.
        dayListView.setAdapter(new BaseListAdapter(this, list, R.drawable.ic_calendar_grey600_24dp));
        dayListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_records, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_downloads:
                // The downloads screen gets the relative path plate/camera/.
                startActivity(new Intent(this, DownloadedRecordsActivity.class).putExtra("path", deviceName + "/" + camera + "/"));
                break;
            case R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the list is fetched again when returning from a record list.
        startProgress("", getString(R.string.info_wait));
        videoRestService = restServiceClient.getMediaRestService();
        // Sends the credentials' id, the vehicle serial, a "Bearer " authorization value built
        // from the token, and the camera.
        videoRestService
                .dayList(authenticationProvider.getCredentials().getFiloId()
                        , vehicleSerialNumber
                        , "Bearer " + authenticationProvider.getCredentials().getToken()
                        , camera)
                .enqueue(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's item is the day string itself, passed on unchanged.
        String day = (String) parent.getItemAtPosition(position);
        Intent intent = new Intent(this, RecordListActivity.class);
        startActivity(intent
                .putExtra("int_vehicle", vehicleSerialNumber)
                .putExtra("int_camera", camera)
                .putExtra("int_day", day)
        );
    }

    @Override
    public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
        // The progress closes before parsing, so it also closes when nothing can be shown.
        stopProgress();
        Gson gson = new Gson();
        PayloadV1 payloadV1;
        // Only a "legacyApi" source is parsed, with Gson into PayloadV1; a null body, another
        // source or a null list leaves the screen empty.
        if (response.body() != null && response.body().getSource().equals("legacyApi")) {
            payloadV1 = gson.fromJson(response.body().getPayload(), PayloadV1.class);
            ArrayList<String> items = payloadV1.getList();
            if (items != null) {
                // newest day first
                Collections.sort(items, (p1, p2) -> p2.compareTo(p1));
                initList(items);
            }
        }
    }

    @Override
    public void onFailure(Call<ListResponse> call, Throwable t) {
        // A failure hides the progress and shows its message.
        stopProgress();
        showToast(t.getMessage(), false);
    }
}
