/*
 * Key names collected in one place so that each stored value is written and read under the same
 * string.
 */
package com.ixvilin.arizto.movita.constants;

public class PreferenceNames {
    public static final String AUTH_USERNAME = "username";
    public static final String AUTH_SESSION = "session";
    public static final String AUTH_ROLE = "role";
    public static final String AUTH_TOKEN = "token";
    public static final String APP_ID = "app_id";
    public static final String AUTH_FILOID = "filoId";
    public static final String AUTH_ORGNAME = "orgname";
}
