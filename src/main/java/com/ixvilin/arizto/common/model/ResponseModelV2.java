package com.ixvilin.arizto.common.model;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.Getter;

/**
 * Envelope of the login answer: the user and token on success, or only a message on failure.
 */
@Getter
public class ResponseModelV2<T> {

    @SerializedName(JsonProperties.MESSAGE)
    private String message;

    @SerializedName(JsonProperties.USER)
    private T user;

    @SerializedName(JsonProperties.TOKEN)
    private String token;
}
