/*
 * Confirmation dialog shown over a VehicleSettingsActivity; the dialog is also the Retrofit
 * callback for the request it sends.
 */
package com.ixvilin.arizto.movita.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.activity.VehicleSettingsActivity;

import net.ixvilin.arv.common.model.rest.DataResponse;
import net.ixvilin.arv.common.util.Parameters;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks before a device request of its type (Parameters.REQ_RESTART_REC or REQ_SHUTDOWN); on yes it
 * sends the request and shows the answer's message.
 */
public class VehicleSettingsConfirmationDialog extends DialogFragment implements Callback<DataResponse> {

    private String type;
    private VehicleSettingsActivity activity;

    /**
     * Must be called before the dialog is shown; any value other than Parameters.REQ_SHUTDOWN gets
     * the recording-restart message.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host must be a VehicleSettingsActivity, or this cast throws ClassCastException.
        activity = (VehicleSettingsActivity) getActivity();
        return new AlertDialog.Builder(activity)
                .setMessage(Parameters.REQ_SHUTDOWN.equals(type) ? R.string.confirm_shutdown : R.string.confirm_rec_restart)
                .setPositiveButton(R.string.yes, (dialog, which) -> activity.deviceRequest(type).enqueue(this))
                .setNegativeButton(R.string.no, null)
                .create();
    }

    @Override
    public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
        // Retrofit gives a null body for non-success statuses, so those answers show no toast.
        if (response.body() != null)
            activity.showToast(response.body().getMessage(), true);
    }

    @Override
    public void onFailure(Call<DataResponse> call, Throwable t) {
        // Network or conversion errors land here and show the throwable's message.
        activity.showToast(t.getMessage(), true);
    }
}
