/*
 * Keys under which server addresses and ports, the GPS sending interval and the UTC offset are
 * kept as preferences.
 */
package com.ixvilin.arizto.common.constants;

public class PreferenceNames {
    public static final String GPS_SERVER_BASE_URL = "gps_server_base_url";
    /**
     * Not final, so these two keys can be reassigned at runtime.
     */
    public static String GPS_SENDING_INTERVAL = "gps_sending_interval";
    public static String UTC_OFFSET = "utc_offset";

    public static final String MEDIA_SERVER_HOST = "media_server_host";
    public static final String MEDIA_SERVER_REST_PORT = "media_server_rest_port";
    public static final String MEDIA_SERVER_RTSP_PORT = "media_server_rtsp_port";
}
