/*
 * Fills SignupActivity's injected fields from four Providers when dagger calls injectMembers on an
 * activity that already exists. The two fields declared on BaseActivity are set through
 * BaseActivity_MembersInjector. The two fields on SignupActivity are set by the static helpers
 * here, which write those package-visible fields directly. The constructor only keeps the
 * providers, so no dependency is created until injection.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<RestServiceClient> restServiceClientProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  public SignupActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceClientProvider,
      Provider<IAuthenticationProvider> authenticationProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.restServiceClientProvider = restServiceClientProvider;
    this.authenticationProvider = authenticationProvider;
  }

  /**
   * Static factory that matches the constructor and returns it behind the MembersInjector
   * interface. Nothing is resolved here.
   */
  public static MembersInjector<SignupActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> restServiceClientProvider,
      Provider<IAuthenticationProvider> authenticationProvider) {
    return new SignupActivity_MembersInjector(
        rIdClProvider, preferencesProvider, restServiceClientProvider, authenticationProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    // Base-class fields are filled first and the subclass fields after them. Each provider's get()
    // is called once per injection.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectRestServiceClient(instance, restServiceClientProvider.get());
    injectAuthenticationProvider(instance, authenticationProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. The value is stored as given,
   * null included.
   */
  public static void injectRestServiceClient(
      SignupActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }

  public static void injectAuthenticationProvider(
      SignupActivity instance, IAuthenticationProvider authenticationProvider) {
    instance.authenticationProvider = authenticationProvider;
  }
}
