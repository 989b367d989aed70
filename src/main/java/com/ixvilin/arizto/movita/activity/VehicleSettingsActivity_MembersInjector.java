/*
 * Fills VehicleSettingsActivity's injected fields when dagger calls injectMembers on the
 * constructed activity. Values are set from the top of the class hierarchy down: BaseActivity's
 * two fields, then BaseWithLoginActivity's authentication provider, Realm and service client, then
 * the activity's own restServiceClient. The constructor and create only keep the providers, and
 * nothing is resolved until injection.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class VehicleSettingsActivity_MembersInjector
    implements MembersInjector<VehicleSettingsActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceClientAndServiceClientProvider;

  public VehicleSettingsActivity_MembersInjector(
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
  public static MembersInjector<VehicleSettingsActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientAndServiceClientProvider) {
    return new VehicleSettingsActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        restServiceClientAndServiceClientProvider);
  }

  @Override
  public void injectMembers(VehicleSettingsActivity instance) {
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // VehicleSettingsActivity reads authenticationProvider and restServiceClient in onStart, so
    // both must be set before the activity starts.
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
        instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    // restServiceClientAndServiceClientProvider is asked twice, once for the inherited service
    // client and once for restServiceClient. The two fields share an instance only when the
    // provider returns the same object each time.
    BaseWithLoginActivity_MembersInjector.injectServiceClient(
        instance, restServiceClientAndServiceClientProvider.get());
    injectRestServiceClient(instance, restServiceClientAndServiceClientProvider.get());
  }

  /**
   * Assigns the package-visible field directly, storing the value as given.
   */
  public static void injectRestServiceClient(
      VehicleSettingsActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }
}
