package com.ixvilin.arizto.movita.model.rest.response;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;
import com.ixvilin.arizto.common.util.Date;

import lombok.Getter;

/**
 * One point of a route. A new instance sits at 0, 0, which no real point repeats.
 */
@Getter
public class VehicleLocation {

    @SerializedName(JsonProperties.LATITUDE)
    private double latitude;

    @SerializedName(JsonProperties.LONGITUDE)
    private double longitude;

    @SerializedName(JsonProperties.TIME)
    private Date time;

    @SerializedName(JsonProperties.SPEED)
    private int speed;

    @SerializedName(JsonProperties.VEH_STATUS)
    private int state;
}
