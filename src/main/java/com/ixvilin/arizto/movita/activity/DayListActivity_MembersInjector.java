/*
 * Fills a DayListActivity's injected fields from five providers: two fields declared by the base
 * activity, three declared by the login base activity, and the activity's own restServiceClient.
 * create and the constructor only store the providers, and nothing is resolved until injectMembers
 * runs, so the activity must not read these fields before then.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class DayListActivity_MembersInjector implements MembersInjector<DayListActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceClientAndServiceClientProvider;

  public DayListActivity_MembersInjector(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientAndServiceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceClientAndServiceClientProvider = restServiceClientAndServiceClientProvider;
  }

  public static MembersInjector<DayListActivity> create(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientAndServiceClientProvider) {
    return new DayListActivity_MembersInjector(rIdClProvider, preferencesProvider,
        authenticationProvider, realmProvider, restServiceClientAndServiceClientProvider);
  }

  /**
   * Assigns the inherited fields first, base activity then login base activity, and the subclass
   * field last. Each field goes through the static helper of the class that declares it, and get()
   * is called on a provider once per field.
   */
  @Override
  public void injectMembers(DayListActivity instance) {
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(instance, restServiceClientAndServiceClientProvider.get());
    // The same provider backs both serviceClient and restServiceClient, but get() is called
    // separately for each, so whether they hold one instance depends on how that provider is
    // scoped.
    injectRestServiceClient(instance, restServiceClientAndServiceClientProvider.get());
  }

  /**
   * Writes the non-private field directly; being static, it needs no injector instance.
   */
  public static void injectRestServiceClient(DayListActivity instance,
      RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }
}
