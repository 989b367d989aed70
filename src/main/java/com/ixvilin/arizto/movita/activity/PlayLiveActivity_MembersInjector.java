/*
 * Injects PlayLiveActivity for Dagger. Five providers are held. injectMembers fills BaseActivity's
 * two fields, then the authentication provider, Realm and service client of BaseWithLoginActivity,
 * and finally the activity's own restService. A single RestServiceClient provider feeds both
 * serviceClient and restService, with a separate get() call for each. The two fields therefore
 * hold the same object only when that provider returns a shared instance.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class PlayLiveActivity_MembersInjector implements MembersInjector<PlayLiveActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceAndServiceClientProvider;

  public PlayLiveActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceAndServiceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceAndServiceClientProvider = restServiceAndServiceClientProvider;
  }

  public static MembersInjector<PlayLiveActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceAndServiceClientProvider) {
    // Static factory that only forwards its providers to the constructor.
    return new PlayLiveActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        restServiceAndServiceClientProvider);
  }

  @Override
  public void injectMembers(PlayLiveActivity instance) {
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
        instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    // The base serviceClient is set before restService; both draw from the same provider.
    BaseWithLoginActivity_MembersInjector.injectServiceClient(
        instance, restServiceAndServiceClientProvider.get());
    injectRestService(instance, restServiceAndServiceClientProvider.get());
  }

  /**
   * Static, so it can set the package-visible field from outside the activity class.
   */
  public static void injectRestService(PlayLiveActivity instance, RestServiceClient restService) {
    instance.restService = restService;
  }
}
