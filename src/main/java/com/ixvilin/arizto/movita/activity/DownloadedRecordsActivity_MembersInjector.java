package com.ixvilin.arizto.movita.activity;

import com.ixvilin.arizto.movita.service.StoredRecordManager;

/**
 * Dagger setter for DownloadedRecordsActivity's own field; its base fields are set through the
 * base injectors.
 */
public final class DownloadedRecordsActivity_MembersInjector {

  public static void injectStoredRecordManager(
      DownloadedRecordsActivity instance, StoredRecordManager storedRecordManager) {
    instance.storedRecordManager = storedRecordManager;
  }
}
