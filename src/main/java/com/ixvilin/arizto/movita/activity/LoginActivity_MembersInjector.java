/*
 * Injects LoginActivity for Dagger. It holds four providers. injectMembers sets the two fields
 * from BaseActivity through that class's injector, then sets LoginActivity's own authentication
 * provider and REST client through the static helpers here. No Realm provider is taken, matching
 * LoginActivity's direct BaseActivity superclass.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<RestServiceClient> restServiceClientProvider;

  public LoginActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<RestServiceClient> restServiceClientProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.restServiceClientProvider = restServiceClientProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<RestServiceClient> restServiceClientProvider) {
    // Static factory that only forwards its providers to the constructor.
    return new LoginActivity_MembersInjector(
        rIdClProvider, preferencesProvider, authenticationProvider, restServiceClientProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Base fields are set before the subclass fields, and each provider is read once per
    // injection.
    injectAuthenticationProvider(instance, authenticationProvider.get());
    injectRestServiceClient(instance, restServiceClientProvider.get());
  }

  /**
   * Assigns the package-visible field directly, which works because this injector sits in
   * LoginActivity's package.
   */
  public static void injectAuthenticationProvider(
      LoginActivity instance, IAuthenticationProvider authenticationProvider) {
    instance.authenticationProvider = authenticationProvider;
  }

  public static void injectRestServiceClient(
      LoginActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }
}
