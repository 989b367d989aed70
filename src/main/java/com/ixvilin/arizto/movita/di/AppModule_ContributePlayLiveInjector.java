package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.PlayLiveActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a PlayLiveActivity, and binds its builder into the
 * class-keyed injector-factory map under PlayLiveActivity.
 */
@Module(subcomponents = AppModule_ContributePlayLiveInjector.PlayLiveActivitySubcomponent.class)
public abstract class AppModule_ContributePlayLiveInjector {
  private AppModule_ContributePlayLiveInjector() {}

  @Binds
  @ClassKey(PlayLiveActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PlayLiveActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface PlayLiveActivitySubcomponent extends AndroidInjector<PlayLiveActivity> {
    /**
     * Create seeds the PlayLiveActivity instance before building the subcomponent, so the instance
     * is bound while it is injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PlayLiveActivity> {}
  }
}
