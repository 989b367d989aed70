/*
 * Dagger member injector for BaseActivity that holds one provider for the rIdCl class and one for
 * SharedPreferences. On each call, injectMembers asks both providers for a value and writes it
 * straight into the activity's fields through the two static helpers.
 */
package com.ixvilin.arizto.common.activity;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public BaseActivity_MembersInjector(
      Provider<Class> rIdClProvider, Provider<SharedPreferences> preferencesProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<Class> rIdClProvider, Provider<SharedPreferences> preferencesProvider) {
    return new BaseActivity_MembersInjector(rIdClProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // rIdCl is set before preferences, and each provider's get() is called once per injection.
    injectRIdCl(instance, rIdClProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectRIdCl(BaseActivity instance, Class rIdCl) {
    instance.rIdCl = rIdCl;
  }

  public static void injectPreferences(BaseActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
