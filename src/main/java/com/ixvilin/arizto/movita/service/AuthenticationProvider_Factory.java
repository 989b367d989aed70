/*
 * Builds AuthenticationProvider objects from four Providers. get() makes a fresh instance on each
 * call through provideInstance, which runs the four-argument constructor and then sets preferences
 * and restService again through the members injector. create wraps providers in a factory, and
 * newAuthenticationProvider constructs an instance without that second injection.
 */
package com.ixvilin.arizto.movita.service;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AuthenticationProvider_Factory implements Factory<AuthenticationProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<RestServiceClient> restServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AuthenticationProvider_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.preferencesProvider = preferencesProvider;
    this.restServiceProvider = restServiceProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthenticationProvider get() {
    return provideInstance(preferencesProvider, restServiceProvider, gsonProvider, clientProvider);
  }

  public static AuthenticationProvider provideInstance(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    // preferencesProvider and restServiceProvider are each asked twice, here and for the field
    // injection below, so the fields hold whatever the second get() returns.
    AuthenticationProvider instance = new AuthenticationProvider(preferencesProvider.get(),
        restServiceProvider.get(), gsonProvider.get(), clientProvider.get());
    AuthenticationProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AuthenticationProvider_MembersInjector.injectRestService(instance, restServiceProvider.get());
    return instance;
  }

  public static AuthenticationProvider_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new AuthenticationProvider_Factory(preferencesProvider, restServiceProvider, gsonProvider, clientProvider);
  }

  public static AuthenticationProvider newAuthenticationProvider(SharedPreferences preferences,
      RestServiceClient restService, Gson gson, OkHttpClient client) {
    // Skips member injection; the constructor already assigns both fields that injection would
    // set.
    return new AuthenticationProvider(preferences, restService, gson, client);
  }
}
