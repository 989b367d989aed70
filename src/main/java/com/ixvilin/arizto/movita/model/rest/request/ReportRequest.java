package com.ixvilin.arizto.movita.model.rest.request;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;
import com.ixvilin.arizto.common.util.Date;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Asks for the day reports of a plate (or of the whole fleet when plate is null) from dateFrom to
 * dateTo; the dates travel in the format each Date carries.
 */
@NoArgsConstructor
@AllArgsConstructor
public class ReportRequest {

    @SerializedName(JsonProperties.PLATE)
    private String plate;

    @SerializedName(JsonProperties.GROUP_ID)
    private String group;

    @Setter
    @SerializedName(JsonProperties.DATE_FROM)
    private Date dateFrom;

    @SerializedName(JsonProperties.DATE_TO)
    private Date dateTo;
}
