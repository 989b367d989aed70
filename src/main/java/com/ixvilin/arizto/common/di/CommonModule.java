/*
 * Dagger module that supplies one SharedPreferences for the app: the default preferences of the
 * injected Application, created at most once per component because of @Singleton.
 */
package com.ixvilin.arizto.common.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommonModule {

    @Provides
    @Singleton
    public SharedPreferences providePreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
