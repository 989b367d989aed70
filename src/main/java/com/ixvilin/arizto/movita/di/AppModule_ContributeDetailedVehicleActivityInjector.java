package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.DetailedVehicleActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a DetailedVehicleActivity, and binds its builder into the
 * class-keyed injector-factory map so a lookup by that class finds it.
 */
@Module(subcomponents = AppModule_ContributeDetailedVehicleActivityInjector.DetailedVehicleActivitySubcomponent.class)
public abstract class AppModule_ContributeDetailedVehicleActivityInjector {
  private AppModule_ContributeDetailedVehicleActivityInjector() {}

  /**
   * The builder counts as a factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @ClassKey(DetailedVehicleActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailedVehicleActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DetailedVehicleActivitySubcomponent extends AndroidInjector<DetailedVehicleActivity> {
    /**
     * On create, the builder seeds the given activity, then builds the subcomponent and injects
     * that same instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DetailedVehicleActivity> {}
  }
}
