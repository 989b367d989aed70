package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a SplashActivity, and binds its builder as the
 * SplashActivity entry in the class-keyed injector-factory map.
 */
@Module(subcomponents = AppModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.class)
public abstract class AppModule_ContributeSplashActivityInjector {
  private AppModule_ContributeSplashActivityInjector() {}

  @Binds
  @ClassKey(SplashActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    /**
     * Create seeds the SplashActivity instance first, then builds the subcomponent that injects
     * it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
