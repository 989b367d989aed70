package com.ixvilin.arizto.movita.model.rest.response;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.Getter;

/**
 * One trip of a day: ISO start and stop times ("yyyy-MM-ddTHH:mm:ss"), their addresses and the
 * distance driven.
 */
@Getter
public class JourneyReport {

    @SerializedName("baslangic_zamani")
    private String startTime;

    @SerializedName("bitis_zamani")
    private String stopTime;

    @SerializedName("baslangic_adres")
    private String startAddress;

    @SerializedName("bitis_adres")
    private String stopAddress;

    @SerializedName(JsonProperties.DISTANCE)
    private Double distance;
}
