/*
 * Dagger factory for the raw Class binding: get() calls RemoteModule.providesRIdCl, which returns
 * R.id.class, and checks that the result is not null. It takes no dependencies, so only the module
 * is stored.
 */
package com.ixvilin.arizto.movita.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteModule_ProvidesRIdClFactory implements Factory<Class> {
  private final RemoteModule module;

  public RemoteModule_ProvidesRIdClFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public Class get() {
    return provideInstance(module);
  }

  public static Class provideInstance(RemoteModule module) {
    return proxyProvidesRIdCl(module);
  }

  public static RemoteModule_ProvidesRIdClFactory create(RemoteModule module) {
    return new RemoteModule_ProvidesRIdClFactory(module);
  }

  /**
   * A null result throws NullPointerException with the message below.
   */
  public static Class proxyProvidesRIdCl(RemoteModule instance) {
    return Preconditions.checkNotNull(
        instance.providesRIdCl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
