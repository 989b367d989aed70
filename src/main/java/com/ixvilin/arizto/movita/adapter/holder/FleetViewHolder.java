/*
 * Binds one fleet list row from a Vehicle: setData stores the vehicle and onBind copies its plate,
 * driver, last time, address, speed and daily distance into the row's views. It then picks a
 * status icon and label from the vehicle's status. onBind reads only the stored field, so setData
 * must run first. The view fields carry BindView layout ids and are not assigned anywhere in this
 * class.
 */
package com.ixvilin.arizto.movita.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.common.component.DateView;
import com.ixvilin.arizto.common.util.StringUtils;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BinderViewHolder;
import com.ixvilin.arizto.movita.constants.VehicleStatus;
import com.ixvilin.arizto.movita.model.app.Vehicle;

public class FleetViewHolder extends BinderViewHolder {

    private Vehicle data;

    public FleetViewHolder(View itemView) {
        super(itemView);
    }

    @BindView(R.id.fleet_item_plate)
    TextView mPlateView;

    @BindView(R.id.fleet_item_driver_name)
    TextView driverName;

    @BindView(R.id.fleet_item_date)
    DateView date;

    @BindView(R.id.fleet_item_time)
    DateView time;

    @BindView(R.id.fleet_item_address)
    TextView address;

    @BindView(R.id.fleet_item_speed)
    TextView speed;

    @BindView(R.id.fleet_item_distance)
    TextView distance;

    @BindView(R.id.fleet_item_image)
    ImageView image;

    @BindView(R.id.fleet_item_status)
    TextView mStatusView;

    @Override
    public void onBind() {
        mPlateView.setText(data.getPlate());
        // A null or empty driver name shows the R.string.empty resource, so a recycled row never
        // keeps the previous vehicle's driver.
        if (StringUtils.isNotEmpty(data.getDriverName())) {
            driverName.setText(data.getDriverName());
        } else {
            driverName.setText(R.string.empty);
        }
        // The same last timestamp feeds both the time view and the date view.
        time.setValue(data.getLastTime());
        date.setValue(data.getLastTime());
        address.setText(data.getLastAddress());
        // The localized resource string is the format pattern, so its placeholder has to match the
        // type that getLastSpeed returns; the distance line below follows the same rule.
        speed.setText(String.format(itemView.getContext().getString(R.string.km_per_h), data.getLastSpeed()));
        distance.setText(String.format(itemView.getContext().getString(R.string.km), data.getDailyDistance()));

        // MOVING maps to state_2 with the move label, IDLING to state_1, OPEN to state_5 with the
        // no-GPS label and DEVICE_OPEN to state_3 with the engine-off label. Every other status,
        // including any not listed here, falls through to state_0 with the stop label.
        if (data.getStatus() == VehicleStatus.MOVING) {
            image.setImageDrawable(itemView.getResources().getDrawable(R.drawable.state_2));
            mStatusView.setText(R.string.status_move);
        } else if (data.getStatus() == VehicleStatus.IDLING) {
            image.setImageDrawable(itemView.getResources().getDrawable(R.drawable.state_1));
            mStatusView.setText(R.string.status_idle);
        } else if (data.getStatus() == VehicleStatus.OPEN) {
            image.setImageDrawable(itemView.getResources().getDrawable(R.drawable.state_5));
            mStatusView.setText(R.string.status_nogps);
        } else if (data.getStatus() == VehicleStatus.DEVICE_OPEN) {
            image.setImageDrawable(itemView.getResources().getDrawable(R.drawable.state_3));
            mStatusView.setText(R.string.status_engineoff);
        } else {
            image.setImageDrawable(itemView.getResources().getDrawable(R.drawable.state_0));
            mStatusView.setText(R.string.status_stop);
        }
    }

    /**
     * The generic entry point casts, so passing anything but a Vehicle throws ClassCastException;
     * a null is accepted here but fails later in onBind.
     */
    @Override
    public void setData(Object object) {
        this.data = (Vehicle) object;
    }

    public Vehicle getData() {
        return data;
    }

    /**
     * Typed overload that writes the same field as the Object version.
     */
    public void setData(Vehicle data) {
        this.data = data;
    }
}
