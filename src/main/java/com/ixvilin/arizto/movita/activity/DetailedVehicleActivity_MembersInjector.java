package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger injector for DetailedVehicleActivity. One RestServiceClient provider feeds the base class
 * serviceClient and this class's restServiceClient and restService.
 */
public final class DetailedVehicleActivity_MembersInjector implements MembersInjector<DetailedVehicleActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceClientProvider;

  private final Provider<EventBus> eventBusProvider;

  public DetailedVehicleActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider,
      Provider<EventBus> eventBusProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceClientProvider = restServiceClientProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DetailedVehicleActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider,
      Provider<EventBus> eventBusProvider) {
    return new DetailedVehicleActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        restServiceClientProvider,
        eventBusProvider);
  }

  @Override
  public void injectMembers(DetailedVehicleActivity instance) {
    // Base activity fields are set first, then the login-base fields, then this class's fields.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
        instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(
        instance, restServiceClientProvider.get());
    injectRestServiceClient(instance, restServiceClientProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectRestService(instance, restServiceClientProvider.get());
  }

  public static void injectRestServiceClient(
      DetailedVehicleActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }

  public static void injectEventBus(DetailedVehicleActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRestService(
      DetailedVehicleActivity instance, RestServiceClient restService) {
    instance.restService = restService;
  }
}
