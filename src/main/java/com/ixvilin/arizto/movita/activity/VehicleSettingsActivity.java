/*
 * Loads and edits a device's settings for the vehicle whose serial and plate arrive in the
 * launching Intent. onStart takes the media REST service from RestServiceClient and requests the
 * current settings, and the response fills four VehicleSetting views. onSave reads those views
 * into a DeviceSettings and posts it through the same service, again with this activity as the
 * callback, so the views are refreshed from whatever settings that response carries. Two menu
 * items open a confirmation dialog typed "restartRec" or "shutdown", and deviceRequest builds the
 * matching call. Every call carries the getFiloId value and a Bearer token taken from the stored
 * credentials.
 */
package com.ixvilin.arizto.movita.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.component.VehicleSetting;
import com.ixvilin.arizto.movita.fragment.dialog.VehicleSettingsConfirmationDialog;
import com.ixvilin.arizto.movita.service.IVideoRestService;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import javax.inject.Inject;

import net.ixvilin.arv.common.model.DeviceSettings;
import net.ixvilin.arv.common.model.rest.DataResponse;
import net.ixvilin.arv.common.model.rest.SettingsResponse;
import net.ixvilin.arv.common.util.Parameters;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleSettingsActivity extends BaseWithLoginActivity implements Callback<SettingsResponse> {

    @Inject
    RestServiceClient restServiceClient;

    @BindView(R.id.setting_auto_play)
    VehicleSetting autoPlay;
    @BindView(R.id.setting_auto_shutdown)
    VehicleSetting autoShutdown;
    @BindView(R.id.setting_shutdown_timeout)
    VehicleSetting shutdownTimeOut;
    @BindView(R.id.setting_quota)
    VehicleSetting quota;
    /**
     * Set in onStart and reused by onSave and deviceRequest, so those depend on onStart having run
     * first.
     */
    private IVideoRestService videoRestService;
    private String serial;

    @Override
    public void init() {
        contentLayout = R.layout.activity_vehicle_settings;
        actionHome = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each setting view receives this activity as its parent before any values are loaded into
        // it.
        autoPlay.setParentActivity(this);
        autoShutdown.setParentActivity(this);
        shutdownTimeOut.setParentActivity(this);
        quota.setParentActivity(this);
        serial = getIntent().getStringExtra("int_vehicle");
        String plate = getIntent().getStringExtra("int_record");
        setTitle(plate + " - " + getString(R.string.action_settings));
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoRestService = restServiceClient.getMediaRestService();
        startProgress("", getString(R.string.info_wait));
        // Sent on every start, so returning to the screen reloads values from the device and
        // overwrites edits in the views that were not saved.
        videoRestService.settings(authenticationProvider.getCredentials().getFiloId(), serial, "Bearer " + authenticationProvider.getCredentials().getToken()).enqueue(this);
    }


    public void onSave(View view) {
        // The try covers reading the views as well as sending. If a read throws, the error is only
        // printed, no request is sent and no progress dialog is started, because startProgress
        // comes after the reads.
        try {
            DeviceSettings settings = new DeviceSettings();
            settings.setAutoPlay(autoPlay.getBoolValue());
            settings.setAutoShutdown(autoShutdown.getBoolValue());
            settings.setQuota(quota.getIntValue());
            settings.setShutdownTimeout(shutdownTimeOut.getIntValue());
            startProgress("", getString(R.string.info_wait));
            videoRestService.setSettings(authenticationProvider.getCredentials().getFiloId(), serial, "Bearer " + authenticationProvider.getCredentials().getToken(), settings).enqueue(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The device request a confirmation dialog of this type sends: shutdown or restartRec.
     */
    public Call<DataResponse> deviceRequest(String type) {
        String fleetId = authenticationProvider.getCredentials().getFiloId();
        String token = "Bearer " + authenticationProvider.getCredentials().getToken();
        // Any type other than Parameters.REQ_SHUTDOWN yields a restartRec call. The call is
        // returned unsent, so the caller must enqueue or execute it.
        return Parameters.REQ_SHUTDOWN.equals(type) ? videoRestService.shutdown(fleetId, serial, token) : videoRestService.restartRec(fleetId, serial, token);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.rec_restart:
                VehicleSettingsConfirmationDialog restartDialog = new VehicleSettingsConfirmationDialog();
                // The dialog gets its type as a plain string. deviceRequest chooses its call by
                // comparing such a type with Parameters.REQ_SHUTDOWN.
                restartDialog.setType("restartRec");
                restartDialog.show(getSupportFragmentManager(), "confirmation");
                return true;
            case R.id.shutdown_device:
                VehicleSettingsConfirmationDialog shutdownDialog = new VehicleSettingsConfirmationDialog();
                shutdownDialog.setType("shutdown");
                shutdownDialog.show(getSupportFragmentManager(), "confirmation2");
                return true;
        }
        // Any other item is reported as handled and never reaches the base class.
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResponse(Call<SettingsResponse> call, Response<SettingsResponse> response) {
        stopProgress();
        SettingsResponse settingsResponse = response.body();
        // A null body, as Retrofit gives for an error status, leaves the views as they were; only
        // the progress dialog is closed.
        if (settingsResponse != null) {
            DeviceSettings settings = settingsResponse.getSettings();
            autoPlay.setValue(settings.isAutoPlay());
            autoShutdown.setValue(settings.isAutoShutdown());
            quota.setValue(settings.getQuota());
            shutdownTimeOut.setValue(settings.getShutdownTimeout());
        }
    }

    @Override
    public void onFailure(Call<SettingsResponse> call, Throwable t) {
        stopProgress();
        // Network failures show the throwable's message and leave the views unchanged.
        showToast(t.getMessage(), false);
    }
}
