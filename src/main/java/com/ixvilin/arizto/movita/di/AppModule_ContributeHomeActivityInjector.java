package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.HomeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a HomeActivity, and binds its builder into the
 * injector-factory map keyed by HomeActivity.class.
 */
@Module(subcomponents = AppModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.class)
public abstract class AppModule_ContributeHomeActivityInjector {
  private AppModule_ContributeHomeActivityInjector() {}

  @Binds
  @ClassKey(HomeActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    /**
     * Calling create seeds the HomeActivity instance, then builds the subcomponent and injects
     * that instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
  }
}
