/*
 * Creates StoredRecordManager objects for Dagger. It constructs the manager, then sets its app
 * field from the stored provider through StoredRecordManager_MembersInjector.
 * newStoredRecordManager returns a manager whose app field is unset, and getRecordDirectory needs
 * that field on Android Q and later.
 */
package com.ixvilin.arizto.movita.service;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoredRecordManager_Factory implements Factory<StoredRecordManager> {
  private final Provider<Application> appProvider;

  public StoredRecordManager_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public StoredRecordManager get() {
    return provideInstance(appProvider);
  }

  public static StoredRecordManager provideInstance(Provider<Application> appProvider) {
    StoredRecordManager instance = new StoredRecordManager();
    StoredRecordManager_MembersInjector.injectApp(instance, appProvider.get());
    return instance;
  }

  public static StoredRecordManager_Factory create(Provider<Application> appProvider) {
    return new StoredRecordManager_Factory(appProvider);
  }

  public static StoredRecordManager newStoredRecordManager() {
    return new StoredRecordManager();
  }
}
