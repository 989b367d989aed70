package com.ixvilin.arizto.movita.activity;

import com.ixvilin.arizto.movita.service.RestServiceClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Setters for DetailedVehicleActivity's own injected fields. DaggerAppComponent fills the base-class
 * fields through the base injectors and then calls these; one RestServiceClient provider feeds the
 * base class serviceClient and this class's restServiceClient and restService.
 */
public final class DetailedVehicleActivity_MembersInjector {

  public static void injectRestServiceClient(
      DetailedVehicleActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }

  public static void injectEventBus(DetailedVehicleActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRestService(
      DetailedVehicleActivity instance, RestServiceClient restService) {
    instance.restService = restService;
  }
}
