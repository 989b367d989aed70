package com.ixvilin.arizto.movita.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.ixvilin.arizto.common.constants.RestProperties;
import com.ixvilin.arizto.common.model.ResponseModel;
import com.ixvilin.arizto.common.util.Date;
import com.ixvilin.arizto.movita.constants.VehicleStatus;
import com.ixvilin.arizto.movita.activity.FleetActivity;
import com.ixvilin.arizto.movita.activity.LoginActivity;
import com.ixvilin.arizto.movita.activity.SplashActivity;
import com.ixvilin.arizto.movita.model.app.FleetReport;
import com.ixvilin.arizto.movita.model.app.Vehicle;
import com.ixvilin.arizto.movita.model.rest.GeneralReport;
import com.ixvilin.arizto.movita.model.rest.User;
import com.ixvilin.arizto.movita.model.rest.request.DetailedReportRequest;
import com.ixvilin.arizto.movita.model.rest.request.JourneyReportRequest;
import com.ixvilin.arizto.movita.model.rest.request.ReportRequest;
import com.ixvilin.arizto.movita.model.rest.request.RouteRequest;
import com.ixvilin.arizto.movita.model.rest.request.SimpleRequest;
import com.ixvilin.arizto.movita.model.rest.response.DetailedReport;
import com.ixvilin.arizto.movita.model.rest.response.JourneyReportResponse;
import com.ixvilin.arizto.movita.model.rest.response.ServerInfo;
import com.ixvilin.arizto.movita.model.rest.response.VehicleLocation;
import com.ixvilin.arizto.movita.model.rest.response.VehicleReport;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * client class to access to the rest service
 */
@Singleton
public class RestServiceClient {

    private IRestService restService;
    private IVideoRestService mediaRestService;
    private IVideoRestService mediaTestRestService;
    private ServerInfo serverInfo;
    private ServerInfo mediaServerInfo;
    @Inject
    Application application;
    @Inject
    Gson gson;
    @Inject
    OkHttpClient client;
    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    public RestServiceClient() {
    }

    /**
     * initialize the rest service with the server info and media server info
     *
     * @param server   the rest server info
     * @param mediaServer the media server info
     */
    public void init(ServerInfo server, ServerInfo mediaServer) {


        this.serverInfo = server;
        this.mediaServerInfo = mediaServer;

        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .baseUrl(server.getBaseUrl())
                .build();
        setRestService(retrofit.create(IRestService.class));

        Retrofit mediaRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client).baseUrl(mediaServer.getBaseUrl())
                .build();
        setMediaRestService(mediaRetrofit.create(IVideoRestService.class));
    }

    /**
     * request general report
     *
     * @param session       the session id
     * @param reportRequest the request to be sent
     * @return the report model
     * @throws IOException if the request fails
     */
    public GeneralReport generalReport(String session, ReportRequest reportRequest) throws IOException {
        Call<ResponseModel<List<GeneralReport>>> call = getRestService().generalReport(session, reportRequest);
        Response<ResponseModel<List<GeneralReport>>> response = call.execute();
        return response.body().getRet().get(0);
    }

    /**
     * request vehicle based report
     *
     * @param session       the session id
     * @param reportRequest the request to be sent
     * @param callback      the callback method which has the handler
     */
    public void vehicleReport(String session, ReportRequest reportRequest, Callback<ResponseModel<List<VehicleReport>>> callback) {

        if (getRestService() == null)
            return;
        Call<ResponseModel<List<VehicleReport>>> call = getRestService().vehicleReport(session, reportRequest);
        call.enqueue(callback);
    }

    /**
     * request detailed report
     *
     * @param session       the session id
     * @param reportRequest the request to be sent
     * @param callback      the callback method which has the handler
     */
    public void detailedReport(String session, DetailedReportRequest reportRequest, Callback<ResponseModel<List<DetailedReport>>> callback) {
        if (getRestService() == null)
            return;
        Call<ResponseModel<List<DetailedReport>>> call = getRestService().detailedReport(session, reportRequest);
        call.enqueue(callback);
    }

    /**
     * request journey based report
     *
     * @param session       the session id
     * @param reportRequest the request to be sent
     * @param callback      the callback method which has the handler
     */
    public void journeyReport(String session, JourneyReportRequest reportRequest, Callback<ResponseModel<JourneyReportResponse>> callback) {
        if (getRestService() == null)
            return;
        Call<ResponseModel<JourneyReportResponse>> call = getRestService().journeyReport(session, reportRequest);
        call.enqueue(callback);
    }

    /**
     * refresh all vehicles status and location
     *
     * @param session the session id
     * @throws IOException if the request fails
     */
    public void updateLocations(String session) throws IOException {
        if (getRestService() == null)
            return;
        Call<ResponseModel<List<Vehicle>>> call = getRestService().updateCarList(session, new SimpleRequest());
        Response<ResponseModel<List<Vehicle>>> response = call.execute();
        updateVehicles(response.body().getRet(), null);
    }

    /**
     * signs up a new user to the system
     *
     * @param user     the new user information
     * @param callback response callback
     */
    public void signup(User user, Callback<ResponseModel<Boolean>> callback) {
        // Before a login no GPS server is known yet: the sign-up goes to the session-check server.
        IRestService service = restService != null ? restService : new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson)).client(client)
                .baseUrl("http://rest.fleet.example:8011").build().create(IRestService.class);
        Call<ResponseModel<Boolean>> call = service.signup(user);
        call.enqueue(callback);
    }


    /**
     * refresh only given vehicle location data
     *
     * @param session the session id to be sent to the server
     * @param plate   the plate number of the vehicle to be refreshed
     */
    public void updateVehicleLocation(String session, String plate) {
        try {
            if (getRestService() == null)
                return;
            Call<ResponseModel<List<Vehicle>>> call = getRestService().updateCarList(session, new SimpleRequest(plate, null));
            Response<ResponseModel<List<Vehicle>>> response = call.execute();
            final ResponseModel<List<Vehicle>> body = response.body();
            if (body != null) {
                Realm defaultRealm = Realm.getDefaultInstance();
                defaultRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        Vehicle vehicle = realm.where(Vehicle.class).equalTo("plate", plate).findFirst();
                        if (vehicle != null) {
                            vehicle.merge(body.getRet().get(0), 2);
                        } else
                            realm.copyToRealmOrUpdate(body.getRet().get(0));
                    }
                });
                defaultRealm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * refresh all vehicles
     *
     * @param vehicles    the vehicles received from the server
     * @param fleetReport the fleet report to update, or null to use today's stored report, if there is one
     */
    public void updateVehicles(final List<Vehicle> vehicles, final FleetReport fleetReport) {

        Realm defaultRealm = Realm.getDefaultInstance();
        defaultRealm.executeTransaction((realm) -> {
            FleetReport report = fleetReport;
            if (report == null)
                report = realm.where(FleetReport.class).equalTo("name", Date.today()).findFirst();
            if (report != null)
                report.reset();
            for (Vehicle vehicle : vehicles) {
                if (report != null)
                    report.inc(vehicle.getStatus());
                Vehicle stored = realm.where(Vehicle.class).equalTo("plate", vehicle.getPlate()).findFirst();
                if (stored != null)
                    stored.merge(vehicle, 1);
                else {
                    realm.copyToRealmOrUpdate(vehicle);
                }

            }
            if (report != null)
                realm.copyToRealmOrUpdate(report);
        });
        defaultRealm.close();
    }


    public Call<ResponseModel<List<VehicleLocation>>> getRoute(String sessionId, RouteRequest routeRequest) {
        if (getRestService() == null)
            return null;
        return getRestService().getRoute(sessionId, routeRequest);
    }

    public void navigateHome(Activity context, String session) {

        new AsyncClient(context, session).execute();
    }


    public IVideoRestService getMediaRestService() {

        if (RestProperties.testMode) {
            return mediaTestRestService;
        }
        if (mediaRestService == null) {

            Intent intent = new Intent(application, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
            return null;
        }


        return mediaRestService;
    }

    public void setMediaRestService(IVideoRestService mediaRestService) {
        this.mediaRestService = mediaRestService;
    }

    public IRestService getRestService() {

        if (restService == null) {

            Intent intent = new Intent(application, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
            return null;
        }
        return restService;
    }

    public void setRestService(IRestService restService) {
        this.restService = restService;
    }

    public ServerInfo getMediaServerInfo() {
        return mediaServerInfo;
    }

    private class AsyncClient extends AsyncTask<Void, Void, Boolean> {
        Activity activity;
        String session;

        public AsyncClient(Activity activity, String session) {
            this.session = session;
            this.activity = activity;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            ReportRequest reportRequest = new ReportRequest();
            reportRequest.setDateFrom(new Date().setFormat("yyyy-MM-dd"));
            try {

                FleetReport fleetReport = new FleetReport(generalReport(session, reportRequest));
                if (getRestService() == null)
                    return false;
                Call<ResponseModel<List<Vehicle>>> call = getRestService().updateCarList(session, new SimpleRequest());
                Response<ResponseModel<List<Vehicle>>> response = call.execute();
                List<Vehicle> ret = response.body().getRet();
                if (RestProperties.testMode) {
                    Vehicle vehicle = new Vehicle();
                    vehicle.setSerialNumber("test-serial-1a");
                    vehicle.setPlate("TEST");
                    vehicle.setStatus(VehicleStatus.MOVING);
                    ret.add(vehicle);
                }
                updateVehicles(ret, fleetReport);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                Intent intent = new Intent(activity, FleetActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
