package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.ReportVehicleListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a ReportVehicleListActivity, and binds its builder as that
 * activity's entry in the class-keyed injector-factory map.
 */
@Module(subcomponents = AppModule_ContributeReportVehicleListActivityInjector.ReportVehicleListActivitySubcomponent.class)
public abstract class AppModule_ContributeReportVehicleListActivityInjector {
  private AppModule_ContributeReportVehicleListActivityInjector() {}

  /**
   * Accepted as a factory because AndroidInjector.Builder implements AndroidInjector.Factory; the
   * ReportVehicleListActivity key may be bound only once in the map.
   */
  @Binds
  @ClassKey(ReportVehicleListActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReportVehicleListActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ReportVehicleListActivitySubcomponent extends AndroidInjector<ReportVehicleListActivity> {
    /**
     * Create seeds the given instance, then builds the subcomponent and injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReportVehicleListActivity> {}
  }
}
