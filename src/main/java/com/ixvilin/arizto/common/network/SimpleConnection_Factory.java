/*
 * Factory that builds SimpleConnection instances. Each call to get creates a new one with the
 * no-argument constructor and sets its gson field from the provider through the member injector.
 * newSimpleConnection returns an instance without gson, so sendAsync on that instance returns
 * false.
 */
package com.ixvilin.arizto.common.network;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SimpleConnection_Factory implements Factory<SimpleConnection> {
  private final Provider<Gson> gsonProvider;

  public SimpleConnection_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SimpleConnection get() {
    return provideInstance(gsonProvider);
  }

  public static SimpleConnection provideInstance(Provider<Gson> gsonProvider) {
    SimpleConnection instance = new SimpleConnection();
    // This call is the only place the factory fills gson; without it, sendAsync would refuse every
    // send.
    SimpleConnection_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static SimpleConnection_Factory create(Provider<Gson> gsonProvider) {
    return new SimpleConnection_Factory(gsonProvider);
  }

  public static SimpleConnection newSimpleConnection() {
    return new SimpleConnection();
  }
}
