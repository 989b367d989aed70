package com.ixvilin.arizto.movita.model.rest.request;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;
import com.ixvilin.arizto.common.util.Date;

import lombok.AllArgsConstructor;

/**
 * Asks for the trips of a plate on one day, sent in the format the Date carries.
 */
@AllArgsConstructor
public class JourneyReportRequest {

    @SerializedName(JsonProperties.PLATE)
    private String plate;

    @SerializedName(JsonProperties.DATE)
    private Date date;
}
