/*
 * Produces SharedPreferences for the graph: each get asks applicationProvider for the Application
 * and passes it to module.providePreferences. The static provideInstance and
 * proxyProvidePreferences let the component build the value without a factory instance. A null
 * from the module fails in Preconditions.checkNotNull, which throws NullPointerException with the
 * given message, instead of handing null to injected fields.
 */
package com.ixvilin.arizto.common.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for providePreferences. It keeps no instance; the component's scoped wrapper
 * makes it one per app.
 */
public final class CommonModule_ProvidePreferencesFactory implements Factory<SharedPreferences> {
  private final CommonModule module;

  private final Provider<Application> applicationProvider;

  public CommonModule_ProvidePreferencesFactory(
      CommonModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(module, applicationProvider);
  }

  public static SharedPreferences provideInstance(
      CommonModule module, Provider<Application> applicationProvider) {
    // The Application is fetched on every call, not once when the factory is made.
    return proxyProvidePreferences(module, applicationProvider.get());
  }

  public static CommonModule_ProvidePreferencesFactory create(
      CommonModule module, Provider<Application> applicationProvider) {
    return new CommonModule_ProvidePreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvidePreferences(
      CommonModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.providePreferences(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
