package com.ixvilin.arizto.common.model;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Body of the login request: the user name and password as the user typed them.
 */
@AllArgsConstructor
public class LoginRequest {

    @SerializedName(JsonProperties.USERNAME)
    private String username;

    @Getter
    @SerializedName(JsonProperties.PASSWORD)
    private String password;
}
