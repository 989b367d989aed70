/*
 * Fills the five injectable fields of a BaseWithLoginActivity. The two fields declared on the base
 * activity come first, through BaseActivity_MembersInjector's static setters; the three fields of
 * this class follow. The public static setters here are reused by subclass injectors such as
 * CameraListActivity_MembersInjector, so a subclass gets the same fields set in the same order.
 * Each provider is asked for a value once per injectMembers call.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class BaseWithLoginActivity_MembersInjector implements MembersInjector<BaseWithLoginActivity> {
  /**
   * Raw Provider<Class>; its value goes unchanged to BaseActivity_MembersInjector.injectRIdCl.
   */
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> serviceClientProvider;

  public BaseWithLoginActivity_MembersInjector(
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

  public static MembersInjector<BaseWithLoginActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> serviceClientProvider) {
    return new BaseWithLoginActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        serviceClientProvider);
  }

  @Override
  public void injectMembers(BaseWithLoginActivity instance) {
    // Base-class fields are set before this class's fields, so they are already in place when the
    // later setters run.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectAuthenticationProvider(instance, authenticationProvider.get());
    injectRealm(instance, realmProvider.get());
    injectServiceClient(instance, serviceClientProvider.get());
  }

  /**
   * Public and static so a subclass's injector can set this inherited field without an instance of
   * this injector.
   */
  public static void injectAuthenticationProvider(
      BaseWithLoginActivity instance, IAuthenticationProvider authenticationProvider) {
    instance.authenticationProvider = authenticationProvider;
  }

  /**
   * Stores whatever Realm the provider returns; nothing in this class opens or closes it.
   */
  public static void injectRealm(
      BaseWithLoginActivity instance, Realm realm) {
    instance.realm = realm;
  }

  public static void injectServiceClient(
      BaseWithLoginActivity instance, RestServiceClient serviceClient) {
    instance.serviceClient = serviceClient;
  }
}
