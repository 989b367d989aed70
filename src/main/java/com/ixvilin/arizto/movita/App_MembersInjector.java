/*
 * Fills the two injectable fields of an App instance from the providers given at construction.
 * Each injectMembers call takes one value from each provider and passes it to a static setter that
 * writes the field directly. The dispatching injector is set before the remote config service. The
 * static setters can also be called alone with a value already in hand.
 */
package com.ixvilin.arizto.movita;

import android.app.Activity;

import com.ixvilin.arizto.common.service.FirebaseRemoteConfigService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Activity>>
      dispatchingAndroidInjectorProvider;

  private final Provider<FirebaseRemoteConfigService> firebaseRemoteConfigServiceProvider;

  public App_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<FirebaseRemoteConfigService> firebaseRemoteConfigServiceProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.firebaseRemoteConfigServiceProvider = firebaseRemoteConfigServiceProvider;
  }

  public static MembersInjector<App> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<FirebaseRemoteConfigService> firebaseRemoteConfigServiceProvider) {
    return new App_MembersInjector(
        dispatchingAndroidInjectorProvider, firebaseRemoteConfigServiceProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // Values are fetched on every injectMembers call, so whether two App instances share the same
    // objects depends on how the supplied providers are scoped.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectFirebaseRemoteConfigService(instance, firebaseRemoteConfigServiceProvider.get());
  }

  public static void injectDispatchingAndroidInjector(
      App instance, DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    // Writes the field directly, so the App field must be visible to this package and not private.
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectFirebaseRemoteConfigService(
      App instance, FirebaseRemoteConfigService firebaseRemoteConfigService) {
    instance.firebaseRemoteConfigService = firebaseRemoteConfigService;
  }
}
