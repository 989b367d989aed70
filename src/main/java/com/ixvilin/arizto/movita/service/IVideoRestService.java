/*
 * Retrofit interface for the media server, built by RestServiceClient.init on the media server's
 * base URL. Unlike IRestService, each call takes the Authorization value as a parameter. Each call
 * addresses one device through fleet and device ids in the path.
 */
package com.ixvilin.arizto.movita.service;

import com.ixvilin.arizto.movita.model.rest.response.ListResponse;

import net.ixvilin.arv.common.model.DeviceSettings;
import net.ixvilin.arv.common.model.rest.DataResponse;
import net.ixvilin.arv.common.model.rest.SettingsResponse;
import net.ixvilin.arv.common.util.Parameters;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * service interface to be used for video related services
 */
public interface IVideoRestService {

    @GET("fleets/{fleetId}/devices/{deviceId}/cameras")
    Call<ListResponse> cameraList(@Path("fleetId") String fleetId, @Path("deviceId") String deviceId, @Header("Authorization") String authorization);
    @GET("fleets/{fleetsId}/devices/{deviceId}/records")
    Call<ListResponse> dayList(@Path("fleetsId") String fleetId, @Path("deviceId") String deviceId, @Header("Authorization") String authorization, @Query("camera") String camera);
    /**
     * Uses the same path as dayList plus a day query. Retrofit drops a null query value, so a null
     * day sends the same request as dayList.
     */
    @GET("fleets/{fleetsId}/devices/{deviceId}/records")
    Call<ListResponse> recordList(@Path("fleetsId") String fleetId, @Path("deviceId") String deviceId, @Header("Authorization") String authorization, @Query("camera") String camera, @Query("day") String day);

    /**
     * The last path segment of the settings, restart and shutdown calls comes from constants in
     * Parameters. Reading and writing settings share the SettingsResponse reply type.
     */
    @GET("fleets/{fleetId}/devices/{deviceId}/" + Parameters.REQ_SETTINGS)
    Call<SettingsResponse> settings(@Path("fleetId") String fleetId, @Path("deviceId") String deviceId, @Header("Authorization") String authorization);
    @POST("fleets/{fleetId}/devices/{deviceId}/" + Parameters.REQ_SET_SETTINGS)
    Call<SettingsResponse> setSettings(@Path("fleetId") String fleetId, @Path("deviceId") String deviceId, @Header("Authorization") String authorization, @Body DeviceSettings settings);
    @POST("fleets/{fleetId}/devices/{deviceId}/" + Parameters.REQ_RESTART_REC)
    Call<DataResponse> restartRec(@Path("fleetId") String fleetId, @Path("deviceId") String deviceId, @Header("Authorization") String authorization);
    @POST("fleets/{fleetId}/devices/{deviceId}/" + Parameters.REQ_SHUTDOWN)
    Call<DataResponse> shutdown(@Path("fleetId") String fleetId, @Path("deviceId") String deviceId, @Header("Authorization") String authorization);
}
