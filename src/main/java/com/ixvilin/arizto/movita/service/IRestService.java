/*
 * Retrofit interface for the fleet REST calls, each a POST with a JSON body and a fixed
 * Authorization header. The base URL comes from whichever Retrofit creates it.
 * AuthenticationProvider builds one on its session-check host for check, and RestServiceClient
 * builds one on the server returned by login or check. Calls made after login carry the session id
 * in a session_id header.
 */
package com.ixvilin.arizto.movita.service;

import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.GeneralReport;
import com.ixvilin.arizto.movita.model.rest.User;
import com.ixvilin.arizto.movita.model.rest.request.DetailedReportRequest;
import com.ixvilin.arizto.movita.model.rest.request.JourneyReportRequest;
import com.ixvilin.arizto.movita.model.rest.request.ReportRequest;
import com.ixvilin.arizto.movita.model.rest.request.RouteRequest;
import com.ixvilin.arizto.movita.model.rest.request.SessionRequest;
import com.ixvilin.arizto.movita.model.rest.request.SimpleRequest;
import com.ixvilin.arizto.movita.model.rest.response.DetailedReport;
import com.ixvilin.arizto.movita.model.rest.response.JourneyReportResponse;
import com.ixvilin.arizto.movita.model.rest.response.Servers;
import com.ixvilin.arizto.movita.model.rest.response.VehicleLocation;
import com.ixvilin.arizto.movita.model.rest.response.VehicleReport;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IRestService {


    /**
     * The reply is a list, and RestServiceClient.generalReport reads only its first element.
     */
    @Headers({"Authorization: sample_token1234"})
    @POST("genel_rapor")
    Call<ResponseModel<List<GeneralReport>>> generalReport(@Header("session_id") String session, @Body ReportRequest reportRequest);

    @Headers({"Authorization: sample_token1234"})
    @POST("arac_rapor")
    Call<ResponseModel<List<VehicleReport>>> vehicleReport(@Header("session_id") String session, @Body ReportRequest reportRequest);

    @Headers({"Authorization: sample_token1234"})
    @POST("arac_koordinatlar_adres")
    Call<ResponseModel<List<DetailedReport>>> detailedReport(@Header("session_id") String session, @Body DetailedReportRequest reportRequest);

    @Headers({"Authorization: sample_token1234"})
    @POST("arac_seyahat")
    Call<ResponseModel<JourneyReportResponse>> journeyReport(@Header("session_id") String session, @Body JourneyReportRequest reportRequest);


    @Headers({"Authorization: sample_token1234"})
    @POST("arac_listesi")
    Call<ResponseModel<List<Vehicle>>> carList(@Header("session_id") String session, @Body SimpleRequest request);

    @Headers({"Authorization: sample_token1234"})
    @POST("arac_lokasyon")
    Call<ResponseModel<Vehicle>> carLocation(@Header("session_id") String session, @Body SimpleRequest request);

    /**
     * An empty SimpleRequest makes RestServiceClient ask for every vehicle; with a plate it asks
     * for one and merges the first returned entry.
     */
    @Headers({"Authorization: sample_token1234"})
    @POST("anlik_durum_raporu")
    Call<ResponseModel<List<Vehicle>>> updateCarList(@Header("session_id") String session, @Body SimpleRequest request);

    @Headers({"Authorization: sample_token1234"})
    @POST("arac_koordinatlar")
    Call<ResponseModel<List<VehicleLocation>>> getRoute(@Header("session_id") String session, @Body RouteRequest request);

    /**
     * Sends no session header; the username and session id travel in the body, and ret names the
     * master and media servers to use.
     */
    @Headers({"Authorization: sample_token1234"})
    @POST("session_kontrol")
    Call<ResponseModel<Servers>> check(@Body SessionRequest request);

    /**
     * Sends no session header, because RestServiceClient may call it before any login, on the
     * session-check host.
     */
    @Headers({"Authorization: sample_token1234"})
    @POST("signup2")
    Call<ResponseModel<Boolean>> signup(@Body User user);
}
