package com.ixvilin.arizto.movita.model.rest.response;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.Getter;

/**
 * One row of the detailed report: the time in epoch seconds, the address, the speed and the
 * vehicle's state code.
 */
@Getter
public class DetailedReport {

    @SerializedName(JsonProperties.TIME)
    private long date;

    @SerializedName(JsonProperties.ADDRESS)
    private String address;

    @SerializedName(JsonProperties.SPEED)
    private Integer speed;

    @SerializedName(JsonProperties.STATE)
    private int state;
}
