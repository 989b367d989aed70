/*
 * Binds the application object and declares one abstract accessor for each of eighteen screen
 * activities. The App instance enters the graph through the component builder's seeded instance.
 * It is exposed here under the framework Application type, so anything that asks for Application
 * receives that same object. Each accessor's name matches a module in this package that holds the
 * injector subcomponent and factory-map entry for that activity.
 */
package com.ixvilin.arizto.movita.di;

import android.app.Application;

import com.ixvilin.arizto.movita.App;
import com.ixvilin.arizto.movita.activity.CameraListActivity;
import com.ixvilin.arizto.movita.activity.DailyRouteActivity;
import com.ixvilin.arizto.movita.activity.DayListActivity;
import com.ixvilin.arizto.movita.activity.DetailedVehicleActivity;
import com.ixvilin.arizto.movita.activity.DownloadedRecordsActivity;
import com.ixvilin.arizto.movita.activity.DrawerActivity;
import com.ixvilin.arizto.movita.activity.FleetActivity;
import com.ixvilin.arizto.movita.activity.HomeActivity;
import com.ixvilin.arizto.movita.activity.LoginActivity;
import com.ixvilin.arizto.movita.activity.PlayLiveActivity;
import com.ixvilin.arizto.movita.activity.PlayRecordActivity;
import com.ixvilin.arizto.movita.activity.RecordListActivity;
import com.ixvilin.arizto.movita.activity.ReportVehicleListActivity;
import com.ixvilin.arizto.movita.activity.ReportsActivity;
import com.ixvilin.arizto.movita.activity.SignupActivity;
import com.ixvilin.arizto.movita.activity.SplashActivity;
import com.ixvilin.arizto.movita.activity.VehicleReportActivity;
import com.ixvilin.arizto.movita.activity.VehicleSettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

/**
 * AndroidInjectionModule declares the class-keyed maps of injector factories, so they exist even
 * before any per-activity entry is added.
 */
@Module(includes = AndroidInjectionModule.class)
public abstract class AppModule {

    @Singleton
    @Binds
    abstract Application application(App app);


    /**
     * Each accessor below takes no arguments and returns an activity type; the same-named
     * AppModule_Contribute…Injector module is where that activity's subcomponent and map entry are
     * set up.
     */
    abstract VehicleSettingsActivity contributeVehicleSettingsActivityInjector();

    abstract DrawerActivity contributeDrawerActivityInjector();

    abstract HomeActivity contributeHomeActivityInjector();

    abstract SplashActivity contributeSplashActivityInjector();

    abstract LoginActivity contributeLoginActivityInjector();

    abstract SignupActivity contributeSignupActivityInjector();

    abstract ReportsActivity contributeReportsActivityInjector();

    abstract VehicleReportActivity contributeVehicleReportActivityInjector();

    abstract DailyRouteActivity contributeDailyRouteActivityInjector();

    abstract ReportVehicleListActivity contributeReportVehicleListActivityInjector();

    abstract FleetActivity contributeFleetActivityInjector();

    abstract DetailedVehicleActivity contributeDetailedVehicleActivityInjector();

    abstract PlayLiveActivity contributePlayLiveInjector();

    abstract PlayRecordActivity contributePlayRecordInjector();

    abstract DownloadedRecordsActivity contributeDownloadedRecordsInjector();

    abstract CameraListActivity contributeCameraListActivityInjector();

    abstract DayListActivity contributeDayListActivityInjector();

    abstract RecordListActivity contributeRecordListActivityInjector();
}
