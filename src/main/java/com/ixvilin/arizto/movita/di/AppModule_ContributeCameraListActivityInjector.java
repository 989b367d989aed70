/*
 * Declares a subcomponent whose only job is to inject a CameraListActivity, and binds its builder
 * as that activity's entry in the class-keyed map of injector factories.
 */
package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.CameraListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = AppModule_ContributeCameraListActivityInjector.CameraListActivitySubcomponent.class)
public abstract class AppModule_ContributeCameraListActivityInjector {
  private AppModule_ContributeCameraListActivityInjector() {}

  /**
   * Accepted as a factory because AndroidInjector.Builder implements AndroidInjector.Factory; a
   * map key may appear only once, so a second CameraListActivity entry fails the build.
   */
  @Binds
  @ClassKey(CameraListActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CameraListActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface CameraListActivitySubcomponent extends AndroidInjector<CameraListActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CameraListActivity> {}
  }
}
