package com.ixvilin.arizto.movita.activity;

import com.ixvilin.arizto.movita.service.RestServiceClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Setters for FleetActivity's own injected fields. DaggerAppComponent fills the base-class fields
 * through the base injectors and then calls these.
 */
public final class FleetActivity_MembersInjector {

  private FleetActivity_MembersInjector() {}

  public static void injectEventBus(FleetActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectRestServiceClient(FleetActivity instance,
      RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }
}
