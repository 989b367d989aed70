/*
 * Dagger factory for RemoteModule.providesEventBus(); get(), provideInstance and
 * proxyProvidesEventBus each end in one call to the module.
 */
package com.ixvilin.arizto.movita.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger factory for providesEventBus. The module hands out the process-wide default bus.
 */
public final class RemoteModule_ProvidesEventBusFactory implements Factory<EventBus> {
  private final RemoteModule module;

  public RemoteModule_ProvidesEventBusFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideInstance(module);
  }

  public static EventBus provideInstance(RemoteModule module) {
    return proxyProvidesEventBus(module);
  }

  public static RemoteModule_ProvidesEventBusFactory create(RemoteModule module) {
    return new RemoteModule_ProvidesEventBusFactory(module);
  }

  public static EventBus proxyProvidesEventBus(RemoteModule instance) {
    // If the module returns null, a NullPointerException with this message is thrown at this
    // point.
    return Preconditions.checkNotNull(
        instance.providesEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
