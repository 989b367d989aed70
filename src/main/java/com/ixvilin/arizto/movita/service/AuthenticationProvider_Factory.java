package com.ixvilin.arizto.movita.service;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationProvider_Factory implements Factory<AuthenticationProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<RestServiceClient> restServiceProvider;

  public AuthenticationProvider_Factory(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.restServiceProvider = restServiceProvider;
  }

  @Override
  public AuthenticationProvider get() {
    return provideInstance(preferencesProvider, restServiceProvider);
  }

  public static AuthenticationProvider provideInstance(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider) {
    AuthenticationProvider instance = new AuthenticationProvider();
    AuthenticationProvider_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    AuthenticationProvider_MembersInjector.injectRestService(instance, restServiceProvider.get());
    return instance;
  }

  public static AuthenticationProvider_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider) {
    return new AuthenticationProvider_Factory(preferencesProvider, restServiceProvider);
  }

  public static AuthenticationProvider newAuthenticationProvider() {
    return new AuthenticationProvider();
  }
}
