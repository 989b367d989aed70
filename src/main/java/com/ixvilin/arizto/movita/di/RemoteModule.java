/*
 * Dagger module supplying the app's shared services: an authentication provider built from the
 * REST client, preferences, Gson and the HTTP client, plus Drawables, the default EventBus, the
 * R.id class, a configured Gson, an OkHttpClient and a Realm. Every binding except the Realm is
 * marked @Singleton, so the component builds those once and reuses them. The RemoteModule_*Factory
 * classes call these methods and reject null results.
 */
package com.ixvilin.arizto.movita.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.R;
import com.ixvilin.arizto.movita.gson.ReportListDeserializer;
import com.ixvilin.arizto.movita.model.rest.GeneralReport;
import com.ixvilin.arizto.movita.model.rest.response.VehicleReport;
import com.ixvilin.arizto.movita.resource.drawable.Drawables;
import com.ixvilin.arizto.movita.service.AuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.Module;
import dagger.Provides;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Provide services for remote api
 */
@Module
public class RemoteModule {

    @Provides
    @Singleton
    public IAuthenticationProvider provideAuthenticationProvider(RestServiceClient restService, SharedPreferences preferences, Gson gson, OkHttpClient client) {
        // The constructor takes preferences before the REST client, unlike this method's parameter
        // order.
        return new AuthenticationProvider(preferences, restService, gson, client);
    }

    @Provides
    @Singleton
    public Drawables providesDrawables(Application application) {
        return new Drawables(application);
    }

    @Provides
    @Singleton
    public EventBus providesEventBus() {
        return EventBus.getDefault();
    }


    /**
     * Bound as the raw Class type, so any injection point asking for Class receives R.id.class.
     */
    @Provides
    @Singleton
    public Class providesRIdCl() {
        return R.id.class;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        //Adapters for deserializing report lists
        Type vehicleReportListType =  new TypeToken<List<VehicleReport>>(){}.getType();
        Type generalReportListType =  new TypeToken<List<GeneralReport>>(){}.getType();
        // Each list type gets its own deserializer, and both receive the builder itself before
        // create() is called.
        gsonBuilder.registerTypeAdapter(vehicleReportListType, new ReportListDeserializer<VehicleReport>(gsonBuilder, VehicleReport.class));
        gsonBuilder.registerTypeAdapter(generalReportListType, new ReportListDeserializer<GeneralReport>(gsonBuilder, GeneralReport.class));

        return gsonBuilder.create();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    public Realm providesRealm() {
        return Realm.getDefaultInstance();
    }

}
