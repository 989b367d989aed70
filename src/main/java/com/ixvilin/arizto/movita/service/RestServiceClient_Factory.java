/*
 * Builds RestServiceClient objects for Dagger. The constructor keeps four providers, and get()
 * passes them to provideInstance. provideInstance creates a bare client with the no-argument
 * constructor, then sets its four fields through RestServiceClient_MembersInjector. Each get()
 * call asks every provider again and returns a new client, so whether instances are shared depends
 * on how the providers behave. newRestServiceClient skips injection and returns a client whose
 * fields this factory has not set.
 */
package com.ixvilin.arizto.movita.service;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestServiceClient_Factory implements Factory<RestServiceClient> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Application> applicationProvider;

  public RestServiceClient_Factory(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RestServiceClient get() {
    return provideInstance(clientProvider, gsonProvider, sharedPreferencesProvider, applicationProvider);
  }

  public static RestServiceClient provideInstance(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    // The fields are written only after construction, so the client's constructor cannot rely on
    // any of these four values.
    RestServiceClient instance = new RestServiceClient();
    // The fields are set in the same order that RestServiceClient_MembersInjector.injectMembers
    // uses: HTTP client, Gson, shared preferences, application.
    RestServiceClient_MembersInjector.injectClient(instance, clientProvider.get());
    RestServiceClient_MembersInjector.injectGson(instance, gsonProvider.get());
    RestServiceClient_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    RestServiceClient_MembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static RestServiceClient_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    return new RestServiceClient_Factory(clientProvider, gsonProvider, sharedPreferencesProvider, applicationProvider);
  }

  /**
   * Unlike get(), this leaves client, gson, sharedPreferences and application unset on the new
   * object.
   */
  public static RestServiceClient newRestServiceClient() {
    return new RestServiceClient();
  }
}
