package com.ixvilin.arizto.movita.model.rest.request;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.AllArgsConstructor;

/**
 * Asks whether the server still knows the user's session.
 */
@AllArgsConstructor
public class SessionRequest {

    @SerializedName(JsonProperties.USERNAME)
    private String username;

    @SerializedName(JsonProperties.SESSION_ID)
    private String sessionId;
}
