/*
 * String constants collected in one place so that every writer and reader of a value uses the same
 * spelling. SEP_CAMERA is a separator string, not a key.
 */
package com.ixvilin.arizto.movita.constants;

public class AppConstants {
    public static final String INT_URL = "int_url";
    public static final String INT_ENDPOINT = "int_endpoint";
    public static final String SEP_CAMERA = "~#~";
    public static final String INT_CAMERA = "int_camera";
    public static final String INT_RECORD = "int_record";
    public static final String INT_LIVE = "int_live";

    public static final String INT_VEHICLE_SERIAL_NUMBER = "int_vehicle";

    public static final String INT_PLATE = "int_record";
    public static final String INT_DAY = "int_day";
    public static final String INT_MULTI = "int_multi";



}
