/*
 * Dagger MembersInjector for DailyRouteActivity. It holds one Provider for each dependency, and
 * injectMembers fills the base-class fields through the base classes' injectors before setting the
 * activity's own restServiceClient.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class DailyRouteActivity_MembersInjector implements MembersInjector<DailyRouteActivity> {
  /**
   * Raw Class provider, passed on unchanged to injectRIdCl.
   */
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceClientProvider;

  public DailyRouteActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceClientProvider = restServiceClientProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<DailyRouteActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider) {
    return new DailyRouteActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        restServiceClientProvider);
  }

  @Override
  public void injectMembers(DailyRouteActivity instance) {
    // Base-class fields are set first, then the fields of the subclass.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
        instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(
        instance, restServiceClientProvider.get());
    // The provider is asked a second time, so the base field and this field hold the same object
    // only if that provider returns a shared instance.
    injectRestServiceClient(instance, restServiceClientProvider.get());
  }

  /**
   * Static and package-level, so it can assign the package-private field without an injector
   * instance.
   */
  public static void injectRestServiceClient(
      DailyRouteActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }
}
