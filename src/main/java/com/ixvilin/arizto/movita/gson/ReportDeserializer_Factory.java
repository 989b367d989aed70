/*
 * Dagger factory for ReportDeserializer. get calls provideInstance, which builds a new
 * deserializer and then sets its gson field through the members injector, so each call yields a
 * fresh instance and draws a Gson from the provider once. newReportDeserializer skips injection
 * and keeps the default Gson.
 */
package com.ixvilin.arizto.movita.gson;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provider for {@link ReportDeserializer}
 */
public final class ReportDeserializer_Factory implements Factory<ReportDeserializer> {
  private final Provider<Gson> gsonProvider;

  public ReportDeserializer_Factory(Provider<Gson> gsonProvider) {  
    this.gsonProvider = gsonProvider;
  }

  @Override public ReportDeserializer get() {  
    return provideInstance(gsonProvider);
  }

  public static ReportDeserializer provideInstance(Provider<Gson> gsonProvider) {
    ReportDeserializer instance = new ReportDeserializer();
    // Injection runs after construction and overwrites the Gson the field was initialised with.
    ReportDeserializer_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static ReportDeserializer_Factory create(Provider<Gson> gsonProvider) {  
    return new ReportDeserializer_Factory(gsonProvider);
  }

  public static ReportDeserializer newReportDeserializer() {
    return new ReportDeserializer();
  }
}
