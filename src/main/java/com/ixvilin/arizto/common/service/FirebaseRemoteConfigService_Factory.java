/*
 * Creates FirebaseRemoteConfigService by passing preferencesProvider's current value to its
 * constructor. get and the static provideInstance take the same path, and create is how the
 * component obtains the factory.
 */
package com.ixvilin.arizto.common.service;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FirebaseRemoteConfigService on every get(); the component's scoped wrapper caches it.
 */
public final class FirebaseRemoteConfigService_Factory implements Factory<FirebaseRemoteConfigService> {
  private final Provider<SharedPreferences> preferencesProvider;

  public FirebaseRemoteConfigService_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FirebaseRemoteConfigService get() {
    return provideInstance(preferencesProvider);
  }

  public static FirebaseRemoteConfigService provideInstance(
      Provider<SharedPreferences> preferencesProvider) {
    return new FirebaseRemoteConfigService(preferencesProvider.get());
  }

  public static FirebaseRemoteConfigService_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new FirebaseRemoteConfigService_Factory(preferencesProvider);
  }
}
