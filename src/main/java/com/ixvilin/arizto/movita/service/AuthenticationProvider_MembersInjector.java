/*
 * Fills the injectable fields of an existing AuthenticationProvider. injectMembers takes one value
 * from each provider and passes it to the two static setters. Those setters write the
 * package-visible fields preferences and restService directly, and AuthenticationProvider_Factory
 * also calls them after construction.
 */
package com.ixvilin.arizto.movita.service;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticationProvider_MembersInjector implements MembersInjector<AuthenticationProvider> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<RestServiceClient> restServiceProvider;

  public AuthenticationProvider_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.restServiceProvider = restServiceProvider;
  }

  public static MembersInjector<AuthenticationProvider> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceProvider) {
    return new AuthenticationProvider_MembersInjector(preferencesProvider, restServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationProvider instance) {
    injectPreferences(instance, preferencesProvider.get());
    injectRestService(instance, restServiceProvider.get());
  }

  public static void injectPreferences(AuthenticationProvider instance,
      SharedPreferences preferences) {
    // A direct field write requires the field to stay non-private and this class to stay in the
    // same package.
    instance.preferences = preferences;
  }

  public static void injectRestService(AuthenticationProvider instance,
      RestServiceClient restService) {
    instance.restService = restService;
  }
}
