/*
 * Injects the Gson that ReportDeserializer uses for parsing. The static injectGson writes straight
 * to the package-visible gson field and is shared with the factory; injectMembers fetches a Gson
 * from the provider on each call and passes it there.
 */
package com.ixvilin.arizto.movita.gson;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injector for {@link ReportDeserializer}
 */
public final class ReportDeserializer_MembersInjector implements MembersInjector<ReportDeserializer> {
  private final Provider<Gson> gsonProvider;

  public ReportDeserializer_MembersInjector(Provider<Gson> gsonProvider) {  
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ReportDeserializer> create(Provider<Gson> gsonProvider) {  
      return new ReportDeserializer_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(ReportDeserializer instance) {  
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(ReportDeserializer instance, Gson gson) {  
    instance.gson = gson;
  }
}
