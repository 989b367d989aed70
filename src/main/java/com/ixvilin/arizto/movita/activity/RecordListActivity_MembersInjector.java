/*
 * Dagger members injector for RecordListActivity, holding one Provider for each injected field.
 * injectMembers first fills the fields of the base activities through their own injectors, and
 * then fills the activity's own three fields. The static create method and the public inject
 * methods let generated components use this class without calling the constructor directly. The
 * activity's restService and restServiceClient fields both come from the same RestServiceClient
 * provider.
 */
package com.ixvilin.arizto.movita.activity;

import android.content.SharedPreferences;

import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.service.RestServiceClient;
import com.ixvilin.arizto.movita.service.StoredRecordManager;

import dagger.MembersInjector;

import io.realm.Realm;

import javax.inject.Provider;

public final class RecordListActivity_MembersInjector implements MembersInjector<RecordListActivity> {
  /**
   * Supplies the Class value that BaseActivity receives through injectRIdCl.
   */
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  private final Provider<RestServiceClient> restServiceClientProvider;

  private final Provider<StoredRecordManager> storedRecordManagerProvider;

  /**
   * Stores the providers only; no value is fetched until injectMembers runs.
   */
  public RecordListActivity_MembersInjector(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider,
      Provider<StoredRecordManager> storedRecordManagerProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceClientProvider = restServiceClientProvider;
    this.storedRecordManagerProvider = storedRecordManagerProvider;
  }

  /**
   * Static factory with the same arguments as the constructor, for generated code to call.
   */
  public static MembersInjector<RecordListActivity> create(Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider, Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientProvider,
      Provider<StoredRecordManager> storedRecordManagerProvider) {
    return new RecordListActivity_MembersInjector(rIdClProvider, preferencesProvider, authenticationProvider, realmProvider, restServiceClientProvider, storedRecordManagerProvider);
  }

  @Override
  public void injectMembers(RecordListActivity instance) {
    // Base-class fields are set before the subclass fields, the same order as the class hierarchy.
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(instance, restServiceClientProvider.get());
    // get() is called once per field, so restServiceClient and restService get separate instances
    // unless the binding is scoped to return the same object.
    injectRestServiceClient(instance, restServiceClientProvider.get());
    injectRestService(instance, restServiceClientProvider.get());
    injectStoredRecordManager(instance, storedRecordManagerProvider.get());
  }

  /**
   * The target fields are package-private, so this class must stay in the activity's package to
   * assign them.
   */
  public static void injectRestServiceClient(RecordListActivity instance,
      RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }

  public static void injectRestService(RecordListActivity instance,
      RestServiceClient restService) {
    instance.restService = restService;
  }

  public static void injectStoredRecordManager(RecordListActivity instance,
      StoredRecordManager storedRecordManager) {
    instance.storedRecordManager = storedRecordManager;
  }
}
