package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.VehicleSettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a VehicleSettingsActivity, and registers its builder under
 * VehicleSettingsActivity.class in the map of injector factories.
 */
@Module(subcomponents = AppModule_ContributeVehicleSettingsActivityInjector.VehicleSettingsActivitySubcomponent.class)
public abstract class AppModule_ContributeVehicleSettingsActivityInjector {
  private AppModule_ContributeVehicleSettingsActivityInjector() {}

  /**
   * The builder is accepted as a factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @ClassKey(VehicleSettingsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(VehicleSettingsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface VehicleSettingsActivitySubcomponent extends AndroidInjector<VehicleSettingsActivity> {
    /**
     * Calling create seeds the VehicleSettingsActivity instance, then builds the subcomponent and
     * injects that same instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VehicleSettingsActivity> {}
  }
}
