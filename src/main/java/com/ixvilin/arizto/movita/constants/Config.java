/*
 * Base address for live video streams: an RTSP URL with host and port.
 */
package com.ixvilin.arizto.movita.constants;

public class Config {
    public static final String VIDEO_LIVE_HOST = "rtsp://203.0.113.10:8081";
}
