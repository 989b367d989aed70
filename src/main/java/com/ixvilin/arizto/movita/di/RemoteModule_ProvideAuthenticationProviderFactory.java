/*
 * Dagger factory that yields the IAuthenticationProvider binding by delegating to
 * RemoteModule.provideAuthenticationProvider. get() passes the stored module and four providers to
 * provideInstance. That method resolves the REST client, preferences, Gson and OkHttpClient in
 * that order and hands them to proxyProvideAuthenticationProvider, which invokes the module and
 * fails on a null result. The static create and provideInstance methods let callers use this logic
 * without holding an instance.
 */
package com.ixvilin.arizto.movita.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RemoteModule_ProvideAuthenticationProviderFactory implements Factory<IAuthenticationProvider> {
  private final RemoteModule module;

  private final Provider<RestServiceClient> restServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> clientProvider;

  public RemoteModule_ProvideAuthenticationProviderFactory(
      RemoteModule module,
      Provider<RestServiceClient> restServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.restServiceProvider = restServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Holds no cache: each call resolves all four dependencies again and invokes the module method
   * anew.
   */
  @Override
  public IAuthenticationProvider get() {
    return provideInstance(
        module, restServiceProvider, preferencesProvider, gsonProvider, clientProvider);
  }

  public static IAuthenticationProvider provideInstance(
      RemoteModule module,
      Provider<RestServiceClient> restServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return proxyProvideAuthenticationProvider(
        module,
        restServiceProvider.get(),
        preferencesProvider.get(),
        gsonProvider.get(),
        clientProvider.get());
  }

  public static RemoteModule_ProvideAuthenticationProviderFactory create(
      RemoteModule module,
      Provider<RestServiceClient> restServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> clientProvider) {
    return new RemoteModule_ProvideAuthenticationProviderFactory(
        module, restServiceProvider, preferencesProvider, gsonProvider, clientProvider);
  }

  /**
   * Takes resolved values rather than Provider objects, so it can be called directly with concrete
   * dependencies.
   */
  public static IAuthenticationProvider proxyProvideAuthenticationProvider(
      RemoteModule instance,
      RestServiceClient restService,
      SharedPreferences preferences,
      Gson gson,
      OkHttpClient client) {
    // A null from the module method throws NullPointerException carrying this message instead of
    // entering the graph.
    return Preconditions.checkNotNull(
        instance.provideAuthenticationProvider(restService, preferences, gson, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
