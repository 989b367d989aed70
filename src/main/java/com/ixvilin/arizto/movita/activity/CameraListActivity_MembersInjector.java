/*
 * Fills every injectable field of a CameraListActivity in class order: the BaseActivity fields,
 * then the BaseWithLoginActivity fields through that class's injector, then this activity's own
 * two fields. Inherited fields reuse the parent injectors' public static setters, so the setting
 * logic lives in one place. A single RestServiceClient provider feeds both the inherited
 * serviceClient and restServiceClient, with a separate get() call for each.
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

public final class CameraListActivity_MembersInjector implements MembersInjector<CameraListActivity> {
  private final Provider<Class> rIdClProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<IAuthenticationProvider> authenticationProvider;

  private final Provider<Realm> realmProvider;

  /**
   * Shared by two fields; whether they end up holding the same object depends on this provider's
   * scope.
   */
  private final Provider<RestServiceClient> restServiceClientAndServiceClientProvider;

  private final Provider<StoredRecordManager> storedRecordManagerProvider;

  public CameraListActivity_MembersInjector(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientAndServiceClientProvider,
      Provider<StoredRecordManager> storedRecordManagerProvider) {
    this.rIdClProvider = rIdClProvider;
    this.preferencesProvider = preferencesProvider;
    this.authenticationProvider = authenticationProvider;
    this.realmProvider = realmProvider;
    this.restServiceClientAndServiceClientProvider = restServiceClientAndServiceClientProvider;
    this.storedRecordManagerProvider = storedRecordManagerProvider;
  }

  public static MembersInjector<CameraListActivity> create(
      Provider<Class> rIdClProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<IAuthenticationProvider> authenticationProvider,
      Provider<Realm> realmProvider,
      Provider<RestServiceClient> restServiceClientAndServiceClientProvider,
      Provider<StoredRecordManager> storedRecordManagerProvider) {
    return new CameraListActivity_MembersInjector(
        rIdClProvider,
        preferencesProvider,
        authenticationProvider,
        realmProvider,
        restServiceClientAndServiceClientProvider,
        storedRecordManagerProvider);
  }

  @Override
  public void injectMembers(CameraListActivity instance) {
    BaseActivity_MembersInjector.injectRIdCl(instance, rIdClProvider.get());
    BaseActivity_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // Parent-class fields are set through BaseWithLoginActivity_MembersInjector so they match what
    // that class's own injection sets.
    BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(instance, authenticationProvider.get());
    BaseWithLoginActivity_MembersInjector.injectRealm(instance, realmProvider.get());
    BaseWithLoginActivity_MembersInjector.injectServiceClient(instance, restServiceClientAndServiceClientProvider.get());
    // Second get() on the same provider; an unscoped provider may return a different instance than
    // the one given to serviceClient above.
    injectRestServiceClient(instance, restServiceClientAndServiceClientProvider.get());
    injectStoredRecordManager(instance, storedRecordManagerProvider.get());
  }

  public static void injectRestServiceClient(
      CameraListActivity instance, RestServiceClient restServiceClient) {
    instance.restServiceClient = restServiceClient;
  }

  public static void injectStoredRecordManager(
      CameraListActivity instance, StoredRecordManager storedRecordManager) {
    // Only the manager reference is stored; CameraListActivity reads downloaded camera names from
    // it when a response or failure arrives.
    instance.storedRecordManager = storedRecordManager;
  }
}
