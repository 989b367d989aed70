package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.ReportsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a ReportsActivity, and puts its builder into the map of
 * injector factories keyed by ReportsActivity.class.
 */
@Module(subcomponents = AppModule_ContributeReportsActivityInjector.ReportsActivitySubcomponent.class)
public abstract class AppModule_ContributeReportsActivityInjector {
  private AppModule_ContributeReportsActivityInjector() {}

  @Binds
  @ClassKey(ReportsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReportsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ReportsActivitySubcomponent extends AndroidInjector<ReportsActivity> {
    /**
     * On create, the builder seeds the ReportsActivity instance before building the subcomponent
     * that injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReportsActivity> {}
  }
}
