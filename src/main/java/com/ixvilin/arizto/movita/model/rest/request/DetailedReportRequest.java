package com.ixvilin.arizto.movita.model.rest.request;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.AllArgsConstructor;

/**
 * Asks for the detailed rows of a plate between two "yyyy-M-d HH:mm" times.
 */
@AllArgsConstructor
public class DetailedReportRequest {

    @SerializedName(JsonProperties.ROUTE_DATE_FROM)
    private String from;

    @SerializedName(JsonProperties.ROUTE_DATE_TO)
    private String to;

    @SerializedName(JsonProperties.PLATE)
    private String plate;
}
