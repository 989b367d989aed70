package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.VehicleReportActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a VehicleReportActivity, and binds its builder into the
 * class-keyed map of injector factories under that activity.
 */
@Module(subcomponents = AppModule_ContributeVehicleReportActivityInjector.VehicleReportActivitySubcomponent.class)
public abstract class AppModule_ContributeVehicleReportActivityInjector {
  private AppModule_ContributeVehicleReportActivityInjector() {}

  /**
   * A map key may appear only once, so a second factory bound for VehicleReportActivity would fail
   * the build.
   */
  @Binds
  @ClassKey(VehicleReportActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VehicleReportActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface VehicleReportActivitySubcomponent extends AndroidInjector<VehicleReportActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VehicleReportActivity> {}
  }
}
