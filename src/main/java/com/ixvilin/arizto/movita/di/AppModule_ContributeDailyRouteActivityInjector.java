/*
 * Declares a subcomponent that injects a single DailyRouteActivity, and puts its builder into the
 * class-keyed injector-factory map under DailyRouteActivity.
 */
package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.DailyRouteActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AppModule_ContributeDailyRouteActivityInjector.DailyRouteActivitySubcomponent.class)
public abstract class AppModule_ContributeDailyRouteActivityInjector {
  private AppModule_ContributeDailyRouteActivityInjector() {}

  @Binds
  @ClassKey(DailyRouteActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DailyRouteActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DailyRouteActivitySubcomponent extends AndroidInjector<DailyRouteActivity> {
    /**
     * Calling create on this builder first seeds the DailyRouteActivity instance, then builds the
     * subcomponent that injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DailyRouteActivity> {}
  }
}
