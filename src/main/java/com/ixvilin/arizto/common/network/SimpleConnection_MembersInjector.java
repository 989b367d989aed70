/*
 * Member injector for SimpleConnection that writes a Gson into its package-visible gson field.
 * injectMembers takes a value from the provider on each call. The static injectGson sets the value
 * on a given instance directly, and SimpleConnection_Factory uses it.
 */
package com.ixvilin.arizto.common.network;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleConnection_MembersInjector implements MembersInjector<SimpleConnection> {
  private final Provider<Gson> gsonProvider;

  public SimpleConnection_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SimpleConnection> create(Provider<Gson> gsonProvider) {
    return new SimpleConnection_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(SimpleConnection instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(SimpleConnection instance, Gson gson) {
    instance.gson = gson;
  }
}
