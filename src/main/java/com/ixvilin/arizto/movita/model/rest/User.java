package com.ixvilin.arizto.movita.model.rest;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.annotation.BindValue;
import com.ixvilin.arizto.common.constants.JsonProperties;
import com.ixvilin.arizto.movita.model.rest.response.Servers;

import lombok.Getter;

/**
 * The user as the sign-up form fills it (the signup_ ids of the @BindValue fields) and as the login
 * answer returns it, with its session, fleet and servers.
 */
@Getter
public class User {

    @BindValue(id = "username", required = true)
    @SerializedName(JsonProperties.USERNAME)
    private String username;

    @BindValue(id = "password", required = true)
    @SerializedName(JsonProperties.PASSWORD)
    private String password;

    @BindValue(id = "mail")
    @SerializedName(JsonProperties.MAIL)
    private String mail;

    @BindValue(id = "orgname")
    @SerializedName(JsonProperties.ORGNAME)
    private String organizationName;

    @SerializedName(JsonProperties.SESSION_ID)
    private String sessionId;

    @SerializedName(JsonProperties.ROLE)
    private String role;

    @SerializedName(JsonProperties.FILO_ID)
    private String filoId;

    @SerializedName(JsonProperties.ENDPOINTS)
    private Servers server;
}
