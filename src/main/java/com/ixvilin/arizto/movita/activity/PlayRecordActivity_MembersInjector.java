/*
 * Injects PlayRecordActivity for Dagger. The constructor stores five providers, and injectMembers
 * sets the two BaseActivity fields, then the authentication provider, Realm and service client
 * declared on BaseWithLoginActivity. No field declared on PlayRecordActivity itself is set, so no
 * local inject helper exists.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class PlayRecordActivity_MembersInjector implements MembersInjector<PlayRecordActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> serviceClientProvider;

  public PlayRecordActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> serviceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.serviceClientProvider = serviceClientProvider;
  }

  public static MembersInjector<PlayRecordActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> serviceClientProvider) {
    // Static factory that only forwards its providers to the constructor.
    return new PlayRecordActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        serviceClientProvider);
  }

  @Override
  public void injectMembers(PlayRecordActivity instance) {
    // Base class fields are set first; each provider is read once per injection, and its binding
    // decides whether the value is new or shared.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
        instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(instance, serviceClientProvider.get());
  }
}
