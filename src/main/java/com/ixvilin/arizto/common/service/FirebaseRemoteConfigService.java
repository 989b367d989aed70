package com.ixvilin.arizto.common.service;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the remote configuration in the preferences. Screens only hold it.
 */
@Singleton
public class FirebaseRemoteConfigService {

    SharedPreferences preferences;

    @Inject
    public FirebaseRemoteConfigService(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Told when the configuration values are set, or that fetching them failed.
     */
    public interface ValuesSetListener {
        void onValuesSet();

        void onFail(String code);
    }
}
