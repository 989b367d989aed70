/*
 * Binds a video list row from a Vehicle by showing its plate, playing value and recording value.
 * It also recolours the plate badge's round background to match the vehicle's status. setData must
 * run before onBind, because onBind reads only the stored field.
 */
package com.ixvilin.arizto.movita.adapter.holder;

import android.view.View;

import com.ixvilin.arizto.common.annotation.BindView;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.adapter.BinderViewHolder;
import com.ixvilin.arizto.movita.component.CircularText;
import com.ixvilin.arizto.movita.component.MTextView;
import com.ixvilin.arizto.movita.constants.VehicleStatus;
import com.ixvilin.arizto.movita.model.app.Vehicle;

public class VideoViewHolder extends BinderViewHolder {

    private Vehicle vehicle;

    @BindView(R.id.vehicle_item_plate)
    CircularText plate;

    @BindView(R.id.vehicle_item_playing)
    MTextView playing;

    @BindView(R.id.vehicle_item_recording)
    MTextView recording;


    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind() {
        plate.setValue(vehicle.getPlate());
        // MTextView.setValue passes the value through the view's textFormat pattern when one is
        // set, and otherwise shows String.valueOf.
        playing.setValue(vehicle.getPlaying());
        recording.setValue(vehicle.getRecording());

        // Both setters take colour resource ids and repaint the GradientDrawable that CircularText
        // installed as its background. The border gets the translucent variant and the fill the
        // solid one. Any status not matched here gets the stopping pair.
        if (vehicle.getStatus() == VehicleStatus.MOVING) {
            plate.setBorderColor(R.color.runningTrans);
            plate.setSolidColor(R.color.running);
        } else if (vehicle.getStatus() == VehicleStatus.IDLING) {
            plate.setBorderColor(R.color.idlingTrans);
            plate.setSolidColor(R.color.idling);
        } else if (vehicle.getStatus() == VehicleStatus.OPEN) {
            plate.setBorderColor(R.color.openTrans);
            plate.setSolidColor(R.color.open);
        } else if (vehicle.getStatus() == VehicleStatus.DEVICE_OPEN) {
            plate.setBorderColor(R.color.deviceOpenTrans);
            plate.setSolidColor(R.color.deviceOpen);
        } else {
            plate.setBorderColor(R.color.stoppingTrans);
            plate.setSolidColor(R.color.stopping);
        }

    }

    @Override
    public void setData(Object object) {
        this.vehicle = (Vehicle) object;
    }
}
