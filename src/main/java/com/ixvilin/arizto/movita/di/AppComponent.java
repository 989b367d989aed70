/*
 * Root singleton component that injects App, drawing bindings from AppModule, CommonModule and
 * RemoteModule plus dagger.android's injection support.
 */
package com.ixvilin.arizto.movita.di;

import com.ixvilin.arizto.common.di.CommonModule;
import com.ixvilin.arizto.movita.App;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidInjectionModule.class
        , AppModule.class, CommonModule.class, RemoteModule.class})
public interface AppComponent extends AndroidInjector<App> {

    // This Builder inherits seedInstance from AndroidInjector.Builder, so the App passed to create
    // becomes a binding inside the graph.
    abstract class Builder extends AndroidInjector.Builder<App> {

    }
}
