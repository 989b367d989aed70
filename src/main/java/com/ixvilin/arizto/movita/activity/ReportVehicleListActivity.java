/*
 * Lists every stored vehicle in a drawer screen and, when one is tapped, opens
 * VehicleReportActivity for that vehicle's plate. The list comes straight from the Realm owned by
 * the base activity, and row clicks come back through OnVehicleClickListener.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BaseVehicleListAdapter;
import com.ixvilin.arizto.movita.adapter.holder.ReportViewHolder;
import com.ixvilin.arizto.movita.model.app.Vehicle;

public class ReportVehicleListActivity extends DrawerActivity implements BaseVehicleListAdapter.OnVehicleClickListener {

    @BindView(R.id.report_vehicle_list)
    RecyclerView recyclerView;

    @Override
    public void init() {
        // super.init() runs first so that the layout, drawer item and title set here override the
        // base class's defaults.
        super.init();
        contentLayout = R.layout.activity_report_vehicle_list;
        drawerId = R.id.nav_report;
        titleId = R.string.title_activity_report;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query has no filter or sort, so every Vehicle in Realm is shown in the order Realm
        // returns them, with ReportViewHolder rows.
        recyclerView.setAdapter(new BaseVehicleListAdapter<>(ReportViewHolder.class, this, R.layout.report_car_list_item, realm.where(Vehicle.class).findAll()));
    }

    @Override
    public void onVehicleClicked(final Vehicle vehicle) {
        // The plate is passed under "int_record", and a toast with the plate is also shown.
        startActivity(new Intent(this, VehicleReportActivity.class)
                .putExtra("int_record", vehicle.getPlate()));
        showToast(vehicle.getPlate(), false);
    }
}
