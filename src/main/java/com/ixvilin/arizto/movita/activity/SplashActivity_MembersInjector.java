/*
 * Fills SplashActivity's injected fields from five Providers when dagger calls injectMembers on an
 * activity that is already constructed. The two BaseActivity fields go through
 * BaseActivity_MembersInjector. The service client, authentication provider and remote-config
 * service are written directly by the static helpers here, which rely on those fields being
 * package-visible. Providers are only stored at construction, and each is asked once, in field
 * order, per injectMembers call.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.FirebaseRemoteConfigService;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<RestServiceClient> serviceClientProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<FirebaseRemoteConfigService> firebaseRemoteConfigServiceProvider;

  public SplashActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> serviceClientProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<FirebaseRemoteConfigService> firebaseRemoteConfigServiceProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.serviceClientProvider = serviceClientProvider;
    this.authenticationProvider = authenticationProvider;
    this.firebaseRemoteConfigServiceProvider = firebaseRemoteConfigServiceProvider;
  }

  /**
   * Factory matching the constructor's argument order; nothing is resolved until injectMembers
   * runs.
   */
  public static MembersInjector<SplashActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<RestServiceClient> serviceClientProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<FirebaseRemoteConfigService> firebaseRemoteConfigServiceProvider) {
    return new SplashActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        serviceClientProvider,
        authenticationProvider,
        firebaseRemoteConfigServiceProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Inherited fields come first, then the subclass fields. SplashActivity.onCreate calls
    // authenticationProvider.check, so injection must finish before that method runs.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectServiceClient(instance, serviceClientProvider.get());
    injectAuthenticationProvider(instance, authenticationProvider.get());
    injectFirebaseRemoteConfigService(instance, firebaseRemoteConfigServiceProvider.get());
  }

  public static void injectServiceClient(
      SplashActivity instance, RestServiceClient serviceClient) {
    instance.serviceClient = serviceClient;
  }

  public static void injectAuthenticationProvider(
      SplashActivity instance, IAuthenticationProvider authenticationProvider) {
    instance.authenticationProvider = authenticationProvider;
  }

  /**
   * Stores the value as given, with no null check.
   */
  public static void injectFirebaseRemoteConfigService(
      SplashActivity instance, FirebaseRemoteConfigService firebaseRemoteConfigService) {
    instance.firebaseRemoteConfigService = firebaseRemoteConfigService;
  }
}
