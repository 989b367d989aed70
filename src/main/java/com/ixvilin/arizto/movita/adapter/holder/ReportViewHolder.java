/*
 * Binds a report list row: setData casts and stores the Vehicle, and onBind writes its plate,
 * driver name and group name into the custom views. setData must run before onBind.
 */
package com.ixvilin.arizto.movita.adapter.holder;

import android.view.View;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.util.StringUtils;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BinderViewHolder;
import com.ixvilin.arizto.movita.component.CircularText;
import com.ixvilin.arizto.movita.component.MTextView;
import com.ixvilin.arizto.movita.model.app.Vehicle;

public class ReportViewHolder extends BinderViewHolder {

    private Vehicle vehicle;

    @BindView(R.id.report_item_driver_name)
    MTextView driver;

    @BindView(R.id.report_item_plate)
    CircularText plate;

    @BindView(R.id.report_item_group)
    MTextView group;

    public ReportViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind() {
        plate.setValue(vehicle.getPlate());
        // A null or empty driver name falls back to the literal text "None", not a string
        // resource.
        driver.setValue(StringUtils.isNotEmpty(vehicle.getDriverName()) ? vehicle.getDriverName() : "None");
        group.setValue(vehicle.getGroupName());
    }

    @Override
    public void setData(Object object) {
        this.vehicle = (Vehicle) object;
    }
}
