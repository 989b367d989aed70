/*
 * Dagger members injector for ReportVehicleListActivity. The activity declares no injected fields
 * of its own, so injectMembers only fills the fields that BaseActivity and BaseWithLoginActivity
 * declare, using the injectors those classes provide. The preferences, authentication provider,
 * Realm and RestServiceClient are each taken from their Provider at the time injection runs.
 * create is the static entry point that generated components use to build this class.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class ReportVehicleListActivity_MembersInjector implements MembersInjector<ReportVehicleListActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  /**
   * Feeds BaseWithLoginActivity's service client field; the activity declares no RestServiceClient
   * field of its own.
   */
  private final Provider<RestServiceClient> serviceClientProvider;

  public ReportVehicleListActivity_MembersInjector(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> serviceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.serviceClientProvider = serviceClientProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, for generated code to call.
   */
  public static MembersInjector<ReportVehicleListActivity> create(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> serviceClientProvider) {
    return new ReportVehicleListActivity_MembersInjector(rIdClProvider, preferencesProvider, authenticationProvider, realmProvider, serviceClientProvider);
  }

  @Override
  public void injectMembers(ReportVehicleListActivity instance) {
    // Fields are set base class first, then BaseWithLoginActivity's, following the class
    // hierarchy.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(instance, serviceClientProvider.get());
  }
}
