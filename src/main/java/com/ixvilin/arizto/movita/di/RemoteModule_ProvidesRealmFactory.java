/*
 * Dagger factory for the Realm binding: get() calls RemoteModule.providesRealm and rejects a null
 * result. Because that binding is unscoped, each get() obtains Realm.getDefaultInstance() afresh
 * through the module.
 */
package com.ixvilin.arizto.movita.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;

public final class RemoteModule_ProvidesRealmFactory implements Factory<Realm> {
  private final RemoteModule module;

  public RemoteModule_ProvidesRealmFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public Realm get() {
    return provideInstance(module);
  }

  public static Realm provideInstance(RemoteModule module) {
    return proxyProvidesRealm(module);
  }

  public static RemoteModule_ProvidesRealmFactory create(RemoteModule module) {
    return new RemoteModule_ProvidesRealmFactory(module);
  }

  public static Realm proxyProvidesRealm(RemoteModule instance) {
    return Preconditions.checkNotNull(
        instance.providesRealm(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
