package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.SignupActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects a SignupActivity, and registers its builder under
 * SignupActivity in the class-keyed map of injector factories.
 */
@Module(subcomponents = AppModule_ContributeSignupActivityInjector.SignupActivitySubcomponent.class)
public abstract class AppModule_ContributeSignupActivityInjector {
  private AppModule_ContributeSignupActivityInjector() {}

  /**
   * Works as a factory binding because AndroidInjector.Builder implements AndroidInjector.Factory.
   */
  @Binds
  @ClassKey(SignupActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SignupActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SignupActivitySubcomponent extends AndroidInjector<SignupActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignupActivity> {}
  }
}
