/*
 * Starts the app: Realm.init runs before the component is built, so anything the graph makes from
 * Realm finds it initialized. Injection then fills dispatchingAndroidInjector, which
 * activityInjector returns to each activity; called before onCreate, it returns null.
 */
package com.ixvilin.arizto.movita;

import android.app.Activity;
import android.app.Application;

import com.ixvilin.arizto.common.service.FirebaseRemoteConfigService;
import com.ixvilin.arizto.movita.di.DaggerAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

import io.realm.Realm;

import javax.inject.Inject;

/**
 * The application: opens the local store, builds the Dagger graph and injects itself, then hands
 * each activity its injector.
 */
public class App extends Application implements HasActivityInjector {

    @Inject
    DispatchingAndroidInjector<Activity> dispatchingAndroidInjector;

    @Inject
    FirebaseRemoteConfigService firebaseRemoteConfigService;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        // The component receives this Application when it is built and injects the fields of this
        // same object.
        DaggerAppComponent.builder().create(this).inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return dispatchingAndroidInjector;
    }
}
