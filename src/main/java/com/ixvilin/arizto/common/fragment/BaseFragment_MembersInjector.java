/*
 * Member injector for BaseFragment that holds a provider of the Application. On injectMembers it
 * takes a value from that provider and writes it straight into the fragment's package-visible
 * application field.
 */
package com.ixvilin.arizto.common.fragment;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Application> applicationProvider;

  public BaseFragment_MembersInjector(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Application> applicationProvider) {
    return new BaseFragment_MembersInjector(applicationProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectApplication(instance, applicationProvider.get());
  }

  /**
   * Static, so a caller that already holds an Application can set it without going through a
   * provider.
   */
  public static void injectApplication(BaseFragment instance, Application application) {
    instance.application = application;
  }
}
