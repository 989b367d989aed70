/*
 * Dagger factory for RemoteModule.provideOkHttpClient(); get() goes through provideInstance to
 * proxyProvideOkHttpClient, which calls the module once per request.
 */
package com.ixvilin.arizto.movita.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for provideOkHttpClient. Each get() builds a new client; the component's scoped wrapper keeps one.
 */
public final class RemoteModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RemoteModule module;

  public RemoteModule_ProvideOkHttpClientFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module);
  }

  public static OkHttpClient provideInstance(RemoteModule module) {
    return proxyProvideOkHttpClient(module);
  }

  public static RemoteModule_ProvideOkHttpClientFactory create(RemoteModule module) {
    return new RemoteModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient proxyProvideOkHttpClient(RemoteModule instance) {
    // A null client from the module throws a NullPointerException carrying this message, so no
    // injected field ever receives null.
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
