/*
 * Sets the app field of an existing StoredRecordManager from a stored Application provider. Both
 * injectMembers and StoredRecordManager_Factory go through the static injectApp, which writes the
 * package-visible field directly, and each injectMembers call asks the provider again.
 */
package com.ixvilin.arizto.movita.service;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoredRecordManager_MembersInjector implements MembersInjector<StoredRecordManager> {
  private final Provider<Application> appProvider;

  public StoredRecordManager_MembersInjector(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  public static MembersInjector<StoredRecordManager> create(Provider<Application> appProvider) {
    return new StoredRecordManager_MembersInjector(appProvider);
  }

  @Override
  public void injectMembers(StoredRecordManager instance) {
    injectApp(instance, appProvider.get());
  }

  public static void injectApp(StoredRecordManager instance, Application app) {
    instance.app = app;
  }
}
