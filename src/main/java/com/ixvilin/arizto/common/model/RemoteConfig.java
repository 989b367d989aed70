/*
 * Plain holder for seven settings: a GPS server base URL, a media server host with separate REST
 * and RTSP ports, a UTC offset, a GPS sending interval and a timezone name. It does no validation,
 * so numeric fields read 0 and strings read null until their setters run.
 */
package com.ixvilin.arizto.common.model;

public class RemoteConfig {

    private String gpsServerBaseUrl;

    private String mediaServerHost;

    /**
     * The REST and RTSP ports share one host but are set separately, so they can differ.
     */
    private int mediaServerRestPort;

    private int mediaServerRtspPort;

    /**
     * The only long field; the code here fixes no unit for it.
     */
    private long utcOffset;

    private int gpsSendingInterval;

    private String timezone;

    public String getGpsServerBaseUrl() {
        return gpsServerBaseUrl;
    }

    public void setGpsServerBaseUrl(String gpsServerBaseUrl) {
        this.gpsServerBaseUrl = gpsServerBaseUrl;
    }

    public String getMediaServerHost() {
        return mediaServerHost;
    }

    public void setMediaServerHost(String mediaServerHost) {
        this.mediaServerHost = mediaServerHost;
    }

    public int getMediaServerRestPort() {
        return mediaServerRestPort;
    }

    public void setMediaServerRestPort(int mediaServerRestPort) {
        this.mediaServerRestPort = mediaServerRestPort;
    }

    public int getMediaServerRtspPort() {
        return mediaServerRtspPort;
    }

    public void setMediaServerRtspPort(int mediaServerRtspPort) {
        this.mediaServerRtspPort = mediaServerRtspPort;
    }

    public long getUtcOffset() {
        return utcOffset;
    }

    public void setUtcOffset(long utcOffset) {
        this.utcOffset = utcOffset;
    }

    public int getGpsSendingInterval() {
        return gpsSendingInterval;
    }

    public void setGpsSendingInterval(int gpsSendingInterval) {
        this.gpsSendingInterval = gpsSendingInterval;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
