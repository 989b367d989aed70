package com.ixvilin.arizto.common.model;

import com.google.gson.annotations.SerializedName;
import com.ixvilin.arizto.common.constants.JsonProperties;

import lombok.Getter;

/**
 * Envelope of the GPS REST answers: the result sits under "ret" and is null when the server sent
 * none.
 */
public class ResponseModel<T> {

    @Getter
    @SerializedName(JsonProperties.RET)
    private T ret;
}
