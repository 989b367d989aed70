package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.FleetActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a FleetActivity, and adds its builder to the class-keyed
 * injector-factory map under FleetActivity.
 */
@Module(subcomponents = AppModule_ContributeFleetActivityInjector.FleetActivitySubcomponent.class)
public abstract class AppModule_ContributeFleetActivityInjector {
  private AppModule_ContributeFleetActivityInjector() {}

  /**
   * Valid as a factory binding because AndroidInjector.Builder implements AndroidInjector.Factory;
   * the key must be unique within the map.
   */
  @Binds
  @ClassKey(FleetActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FleetActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface FleetActivitySubcomponent extends AndroidInjector<FleetActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FleetActivity> {}
  }
}
