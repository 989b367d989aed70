package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

/**
 * Dagger members injector for ReportsActivity. Base-class fields are filled first, then
 * restServiceClient.
 */
public final class ReportsActivity_MembersInjector implements MembersInjector<ReportsActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceClientProvider;

  /**
   * Constructor arguments must match the order used by create().
   */
  public ReportsActivity_MembersInjector(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceClientProvider = restServiceClientProvider;
  }

  public static MembersInjector<ReportsActivity> create(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider) {
    return new ReportsActivity_MembersInjector(rIdClProvider, preferencesProvider, authenticationProvider, realmProvider, restServiceClientProvider);
  }

  @Override
  public void injectMembers(ReportsActivity instance) {
    // Order: BaseActivity, then BaseWithLoginActivity, then this class.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(instance, restServiceClientProvider.get());
    // Calls get() on the same provider as the base service client.
    injectRestServiceClient(instance, restServiceClientProvider.get());
  }

  /**
   * Writes the field directly, so restServiceClient must stay non-private.
   */
  public static void injectRestServiceClient(ReportsActivity instance,
      RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }
}
