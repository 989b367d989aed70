package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.DownloadedRecordsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a DownloadedRecordsActivity, and registers its builder
 * under that activity's class in the map of injector factories.
 */
@Module(subcomponents = AppModule_ContributeDownloadedRecordsInjector.DownloadedRecordsActivitySubcomponent.class)
public abstract class AppModule_ContributeDownloadedRecordsInjector {
  private AppModule_ContributeDownloadedRecordsInjector() {}

  /**
   * Keyed by DownloadedRecordsActivity.class; a map key may appear only once, so another binding
   * for the same class fails the build.
   */
  @Binds
  @ClassKey(DownloadedRecordsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DownloadedRecordsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DownloadedRecordsActivitySubcomponent extends AndroidInjector<DownloadedRecordsActivity> {
    /**
     * Its create method seeds the activity instance before building the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DownloadedRecordsActivity> {}
  }
}
