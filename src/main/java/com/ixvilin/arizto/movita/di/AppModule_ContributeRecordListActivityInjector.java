package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.movita.activity.RecordListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a subcomponent that injects one RecordListActivity, and binds its builder under
 * RecordListActivity.class in the class-keyed map of injector factories.
 */
@Module(subcomponents = AppModule_ContributeRecordListActivityInjector.RecordListActivitySubcomponent.class)
public abstract class AppModule_ContributeRecordListActivityInjector {
  private AppModule_ContributeRecordListActivityInjector() {}

  @Binds
  @ClassKey(RecordListActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(RecordListActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface RecordListActivitySubcomponent extends AndroidInjector<RecordListActivity> {
    /**
     * Calling create seeds the RecordListActivity instance, then builds the subcomponent that
     * injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RecordListActivity> {}
  }
}
