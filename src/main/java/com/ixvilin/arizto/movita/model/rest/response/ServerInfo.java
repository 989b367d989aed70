/*
 * Describes one server as read by Gson and builds its RTSP address from the domain and the RTSP
 * port.
 */
package com.ixvilin.arizto.movita.model.rest.response;

import com.google.gson.annotations.SerializedName;

public class ServerInfo {

    @SerializedName("api_url")
    private String baseUrl;

    @SerializedName("domain_adi")
    private String domainName;

    /**
     * A boxed Integer, so a missing port stays null rather than 0.
     */
    @SerializedName("mediaServerRtspPort")
    private Integer rtspPort;

    @SerializedName("mediaServerRestPort")
    private Integer restPort;

    /**
     * Joins scheme, domain and port as text; a null domain or port is printed as the word null, so
     * a missing port yields a string ending in ":null".
     */
    public String getRtspUrl() {
        return "rtsp://" + domainName +":" + rtspPort;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Integer getRtspPort() {
        return rtspPort;
    }

    public void setRtspPort(Integer rtspPort) {
        this.rtspPort = rtspPort;
    }

    public Integer getRestPort() {
        return restPort;
    }

    public void setRestPort(Integer restPort) {
        this.restPort = restPort;
    }
}
