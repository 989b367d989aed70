package com.ixvilin.arizto.movita.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ixvilin.arizto.movita.R;

/**
 * Single-choice list of time ranges. A tap reports the chosen position and closes the dialog.
 */
public class RouteTimeSelectDialog extends DialogFragment {

    private String[] items;
    private int index;
    private ItemSelectListener listener;

    public interface ItemSelectListener {
        void onItemSelected(int pos);
    }

    /**
     * Sets the options, the preselected position and the listener; returns this dialog for show.
     */
    public RouteTimeSelectDialog build(String[] items, int index, ItemSelectListener listener) {
        this.items = items;
        this.index = index;
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.route_time_select)
                .setSingleChoiceItems(items, index, (dialog, which) -> {
                    listener.onItemSelected(which);
                    dialog.dismiss();
                })
                .create();
    }
}
