/*
 * Sets the four injectable fields of an existing RestServiceClient. injectMembers takes one value
 * from each stored provider and hands it to the matching static setter. RestServiceClient_Factory
 * calls the same static setters right after it creates a client, so both paths write the fields
 * identically. The setters assign the fields directly, so those fields must stay visible within
 * this package.
 */
package com.ixvilin.arizto.movita.service;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RestServiceClient_MembersInjector implements MembersInjector<RestServiceClient> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Application> applicationProvider;

  public RestServiceClient_MembersInjector(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<RestServiceClient> create(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    return new RestServiceClient_MembersInjector(clientProvider, gsonProvider, sharedPreferencesProvider, applicationProvider);
  }

  /**
   * Every call asks each provider again, so injecting the same instance twice can replace its
   * fields with different objects if a provider returns new ones.
   */
  @Override
  public void injectMembers(RestServiceClient instance) {
    injectClient(instance, clientProvider.get());
    injectGson(instance, gsonProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * There is no null check: whatever is passed, null included, is stored on the instance.
   */
  public static void injectClient(RestServiceClient instance, OkHttpClient client) {
    instance.client = client;
  }

  public static void injectGson(RestServiceClient instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSharedPreferences(RestServiceClient instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApplication(RestServiceClient instance, Application application) {
    instance.application = application;
  }
}
