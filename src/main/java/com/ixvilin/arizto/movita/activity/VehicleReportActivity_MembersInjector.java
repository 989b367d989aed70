/*
 * Fills VehicleReportActivity's injected fields when dagger calls injectMembers. BaseActivity's
 * two fields are set first, then the BaseWithLoginActivity fields (authentication provider, Realm
 * and service client), then the activity's own restServiceClient. One provider backs both the
 * inherited service client and restServiceClient. The constructor and create only store the
 * providers until injection runs.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class VehicleReportActivity_MembersInjector
    implements MembersInjector<VehicleReportActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceClientAndServiceClientProvider;

  public VehicleReportActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientAndServiceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceClientAndServiceClientProvider = restServiceClientAndServiceClientProvider;
  }

  /**
   * Static factory taking providers in the constructor's order and returning the injector behind
   * the MembersInjector interface.
   */
  public static MembersInjector<VehicleReportActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientAndServiceClientProvider) {
    return new VehicleReportActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        restServiceClientAndServiceClientProvider);
  }

  @Override
  public void injectMembers(VehicleReportActivity instance) {
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Order follows the class hierarchy, so the inherited fields are in place before the subclass
    // field is set.
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
        instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    // The same provider is asked twice, once per field. Both fields hold one instance only if that
    // provider returns the same object on each get().
    BaseWithLoginActivity_MembersInjector.injectServiceClient(
        instance, restServiceClientAndServiceClientProvider.get());
    injectRestServiceClient(instance, restServiceClientAndServiceClientProvider.get());
  }

  /**
   * Writes the package-visible field directly. Any value, null included, is stored as given.
   */
  public static void injectRestServiceClient(
      VehicleReportActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }
}
