/*
 * Dagger factory for the Drawables binding: get() resolves the Application through its provider
 * and passes it, with the stored module, to RemoteModule.providesDrawables, rejecting a null
 * result. Nothing is cached here, so each get() builds a new Drawables.
 */
package com.ixvilin.arizto.movita.di;

import android.app.Application;

import com.ixvilin.arizto.movita.resource.drawable.Drawables;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvidesDrawablesFactory implements Factory<Drawables> {
  private final RemoteModule module;

  private final Provider<Application> applicationProvider;

  public RemoteModule_ProvidesDrawablesFactory(
      RemoteModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Drawables get() {
    return provideInstance(module, applicationProvider);
  }

  public static Drawables provideInstance(
      RemoteModule module, Provider<Application> applicationProvider) {
    // The Application is fetched from the provider at this moment, once per call.
    return proxyProvidesDrawables(module, applicationProvider.get());
  }

  public static RemoteModule_ProvidesDrawablesFactory create(
      RemoteModule module, Provider<Application> applicationProvider) {
    return new RemoteModule_ProvidesDrawablesFactory(module, applicationProvider);
  }

  /**
   * Throws NullPointerException with this message if the module method returns null.
   */
  public static Drawables proxyProvidesDrawables(RemoteModule instance, Application application) {
    return Preconditions.checkNotNull(
        instance.providesDrawables(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
