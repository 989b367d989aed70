package com.ixvilin.arizto.movita.model.rest.request;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Asks for the route points of a plate between two times, given as text.
 */
@AllArgsConstructor
public class RouteRequest {

    @SerializedName(JsonProperties.PLATE)
    private String plate;

    @Getter
    @SerializedName(JsonProperties.ROUTE_DATE_FROM)
    private String from;

    @Getter
    @SerializedName(JsonProperties.ROUTE_DATE_TO)
    private String to;
}
