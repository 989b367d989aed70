package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.DrawerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects one DrawerActivity, and binds its builder as the
 * DrawerActivity entry in the class-keyed map of injector factories.
 */
@Module(subcomponents = AppModule_ContributeDrawerActivityInjector.DrawerActivitySubcomponent.class)
public abstract class AppModule_ContributeDrawerActivityInjector {
  private AppModule_ContributeDrawerActivityInjector() {}

  @Binds
  @ClassKey(DrawerActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DrawerActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface DrawerActivitySubcomponent extends AndroidInjector<DrawerActivity> {
    /**
     * Create seeds the DrawerActivity instance first, then builds the subcomponent that injects
     * it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DrawerActivity> {}
  }
}
