/*
 * Envelope for a response whose payload is kept as a raw JsonElement, so the caller can later
 * parse it into whatever type it expects. There are no setters, so only Gson's reflection fills
 * these fields.
 */
package com.ixvilin.arizto.movita.model.rest.response;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class ListResponse {

    @SerializedName("apiVersion") private int apiVersion;
    @SerializedName("source") private String source;
    @SerializedName("payload") private JsonElement payload;

    public int getApiVersion() {
        return apiVersion;
    }

    public String getSource() {
        return source;
    }

    public JsonElement getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "ListResponse{" +
                "apiVersion=" + apiVersion +
                ", source='" + source + '\'' +
                ", payload=" + payload +
                '}';
    }
}
