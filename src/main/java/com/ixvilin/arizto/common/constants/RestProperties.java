/*
 * Fixed server hosts and ports, a header string, the session key and a global test switch.
 */
package com.ixvilin.arizto.common.constants;

public class RestProperties {
    public static final String ARV_SERVER_HOST = "media-server.example";
    public static final String ARV_SERVER_REST_PORT = "8443";
    public static final String ARV_SERVER_LIVE_PORT = "8081";

    public static final String GPS_SERVER = "http://203.0.113.10:8011";
    public static final String TEST_SERVER = "192.168.178.120";
    public static final String SESSION_ID = "session_id";
    public static final String AUTHORIZATION = "Authorization: sample_token1234";


    /**
     * Mutable static flag shared by every reader in the process; it starts false.
     */
    public static boolean testMode = false;
}
