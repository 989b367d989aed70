package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.PlayRecordActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a PlayRecordActivity, and registers its builder as that
 * class's entry in the map of injector factories.
 */
@Module(subcomponents = AppModule_ContributePlayRecordInjector.PlayRecordActivitySubcomponent.class)
public abstract class AppModule_ContributePlayRecordInjector {
  private AppModule_ContributePlayRecordInjector() {}

  /**
   * A map key may appear only once, so binding another factory for PlayRecordActivity would fail
   * the build.
   */
  @Binds
  @ClassKey(PlayRecordActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlayRecordActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface PlayRecordActivitySubcomponent extends AndroidInjector<PlayRecordActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PlayRecordActivity> {}
  }
}
