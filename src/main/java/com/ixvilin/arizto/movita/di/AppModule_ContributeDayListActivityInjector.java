/*
 * Declares a subcomponent that injects one DayListActivity, and registers its builder under the
 * DayListActivity class key in the map of injector factories.
 */
package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.DayListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AppModule_ContributeDayListActivityInjector.DayListActivitySubcomponent.class)
public abstract class AppModule_ContributeDayListActivityInjector {
  /**
   * The private constructor keeps this holder of abstract declarations from being instantiated;
   * Dagger reads only its annotations.
   */
  private AppModule_ContributeDayListActivityInjector() {}

  @Binds
  @ClassKey(DayListActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DayListActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DayListActivitySubcomponent extends AndroidInjector<DayListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DayListActivity> {}
  }
}
