package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.LoginActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a LoginActivity, and registers its builder under
 * LoginActivity in the class-keyed map of injector factories.
 */
@Module(subcomponents = AppModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.class)
public abstract class AppModule_ContributeLoginActivityInjector {
  private AppModule_ContributeLoginActivityInjector() {}

  /**
   * The builder satisfies AndroidInjector.Factory because AndroidInjector.Builder implements that
   * interface.
   */
  @Binds
  @ClassKey(LoginActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoginActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
  }
}
