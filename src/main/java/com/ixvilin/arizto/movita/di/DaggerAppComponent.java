/*
 * Builds and holds the app's object graph around the single App instance. The App, preferences,
 * remote config service, HTTP client, Gson, REST client, authentication provider, event bus and
 * stored record manager are each created lazily on first use and cached, so every consumer shares
 * one instance. Callers go through builder(), seedInstance with the App, build(), then
 * inject(app). inject(app) gives the App a dispatching injector that maps each of 18 Activity
 * classes to a provider of a fresh per-Activity builder. When an Activity is dispatched, its
 * builder is seeded with it and built into a small subcomponent. That subcomponent copies the
 * shared root instances into the Activity's fields.
 */
package com.ixvilin.arizto.movita.di;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixvilin.arizto.common.activity.BaseActivity_MembersInjector;
import com.ixvilin.arizto.common.di.CommonModule;
import com.ixvilin.arizto.common.di.CommonModule_ProvidePreferencesFactory;
import com.ixvilin.arizto.common.service.FirebaseRemoteConfigService;
import com.ixvilin.arizto.common.service.FirebaseRemoteConfigService_Factory;
import com.ixvilin.arizto.common.service.IAuthenticationProvider;
import com.ixvilin.arizto.movita.App;
import com.ixvilin.arizto.movita.App_MembersInjector;
import com.ixvilin.arizto.movita.activity.BaseWithLoginActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.CameraListActivity;
import com.ixvilin.arizto.movita.activity.CameraListActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.DailyRouteActivity;
import com.ixvilin.arizto.movita.activity.DailyRouteActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.DayListActivity;
import com.ixvilin.arizto.movita.activity.DayListActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.DetailedVehicleActivity;
import com.ixvilin.arizto.movita.activity.DetailedVehicleActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.DownloadedRecordsActivity;
import com.ixvilin.arizto.movita.activity.DownloadedRecordsActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.DrawerActivity;
import com.ixvilin.arizto.movita.activity.FleetActivity;
import com.ixvilin.arizto.movita.activity.FleetActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.HomeActivity;
import com.ixvilin.arizto.movita.activity.LoginActivity;
import com.ixvilin.arizto.movita.activity.LoginActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.PlayLiveActivity;
import com.ixvilin.arizto.movita.activity.PlayLiveActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.PlayRecordActivity;
import com.ixvilin.arizto.movita.activity.RecordListActivity;
import com.ixvilin.arizto.movita.activity.RecordListActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.ReportVehicleListActivity;
import com.ixvilin.arizto.movita.activity.ReportsActivity;
import com.ixvilin.arizto.movita.activity.ReportsActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.SignupActivity;
import com.ixvilin.arizto.movita.activity.SignupActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.SplashActivity;
import com.ixvilin.arizto.movita.activity.SplashActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.VehicleReportActivity;
import com.ixvilin.arizto.movita.activity.VehicleReportActivity_MembersInjector;
import com.ixvilin.arizto.movita.activity.VehicleSettingsActivity;
import com.ixvilin.arizto.movita.activity.VehicleSettingsActivity_MembersInjector;
import com.ixvilin.arizto.movita.service.RestServiceClient;
import com.ixvilin.arizto.movita.service.RestServiceClient_Factory;
import com.ixvilin.arizto.movita.service.StoredRecordManager;
import com.ixvilin.arizto.movita.service.StoredRecordManager_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the App given to Builder.seedInstance. Every binding that needs a Context or Application
   * starts from this provider.
   */
  private Provider<App> seedInstanceProvider;

  /**
   * The same App object, typed as Application. The preferences, the REST client and the stored
   * record manager all read it, so all of them see the one App passed to the builder.
   */
  private Provider<Application> applicationProvider;

  /**
   * One cached SharedPreferences from CommonModule. The remote config service, the REST client and
   * the authentication provider share it, and every Activity also receives it through its
   * BaseActivity fields.
   */
  private Provider<SharedPreferences> providePreferencesProvider;

  /**
   * One cached value from RemoteModule. It reaches every Activity through
   * BaseActivity_MembersInjector.injectRIdCl.
   */
  private Provider<Class> providesRIdClProvider;

  /**
   * One cached OkHttpClient. The REST client and the authentication provider are built with this
   * same instance, so a change to its configuration in RemoteModule affects both.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * One cached Gson, passed both to the REST client and to the authentication provider.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * One cached RestServiceClient. Some Activities receive it into two or three differently named
   * fields, and all of them refer to this same object.
   */
  private Provider<RestServiceClient> restServiceClientProvider;

  /**
   * One cached authentication provider, built by RemoteModule from the REST client, preferences,
   * Gson and OkHttp client. Login, signup, splash and every Activity with BaseWithLoginActivity
   * fields get the same instance.
   */
  private Provider<IAuthenticationProvider> provideAuthenticationProvider;

  /**
   * One cached remote config service, built from the preferences. It is handed to the App and to
   * SplashActivity.
   */
  private Provider<FirebaseRemoteConfigService> firebaseRemoteConfigServiceProvider;

  /**
   * One cached StoredRecordManager built from the Application. The camera list, record list and
   * downloaded records Activities share it.
   */
  private Provider<StoredRecordManager> storedRecordManagerProvider;

  /**
   * This field and the builder-provider fields below it hand out a brand-new subcomponent builder
   * on every get(). A seeded Activity therefore never carries over from one injection to the next.
   */
  private Provider<AppModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  /**
   * Builder provider for the drawer Activity. It is registered under DrawerActivity.class in the
   * dispatch map.
   */
  private Provider<AppModule_ContributeDrawerActivityInjector.DrawerActivitySubcomponent.Builder>
      drawerActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.Builder>
      homeActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributeFleetActivityInjector.FleetActivitySubcomponent.Builder>
      fleetActivitySubcomponentBuilderProvider;

  /**
   * The nested generic types are long because each Activity has its own subcomponent interface and
   * Builder type. The dispatch map hides this behind raw Provider casts.
   */
  private Provider<
          AppModule_ContributeReportVehicleListActivityInjector.ReportVehicleListActivitySubcomponent
              .Builder>
      reportVehicleListActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributeCameraListActivityInjector.CameraListActivitySubcomponent.Builder>
      cameraListActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributeDayListActivityInjector.DayListActivitySubcomponent.Builder>
      dayListActivitySubcomponentBuilderProvider;

  private Provider<
          AppModule_ContributeRecordListActivityInjector.RecordListActivitySubcomponent.Builder>
      recordListActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributeSignupActivityInjector.SignupActivitySubcomponent.Builder>
      signupActivitySubcomponentBuilderProvider;

  private Provider<
          AppModule_ContributeDetailedVehicleActivityInjector.DetailedVehicleActivitySubcomponent
              .Builder>
      detailedVehicleActivitySubcomponentBuilderProvider;

  private Provider<
          AppModule_ContributeVehicleReportActivityInjector.VehicleReportActivitySubcomponent
              .Builder>
      vehicleReportActivitySubcomponentBuilderProvider;

  private Provider<
          AppModule_ContributeDailyRouteActivityInjector.DailyRouteActivitySubcomponent.Builder>
      dailyRouteActivitySubcomponentBuilderProvider;

  private Provider<
          AppModule_ContributeVehicleSettingsActivityInjector.VehicleSettingsActivitySubcomponent
              .Builder>
      vehicleSettingsActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributeReportsActivityInjector.ReportsActivitySubcomponent.Builder>
      reportsActivitySubcomponentBuilderProvider;

  /**
   * Builder provider for live playback. Its subcomponent gives PlayLiveActivity the REST client
   * under injectRestService.
   */
  private Provider<AppModule_ContributePlayLiveInjector.PlayLiveActivitySubcomponent.Builder>
      playLiveActivitySubcomponentBuilderProvider;

  private Provider<AppModule_ContributePlayRecordInjector.PlayRecordActivitySubcomponent.Builder>
      playRecordActivitySubcomponentBuilderProvider;

  /**
   * Builder provider for the downloaded records Activity. Its subcomponent adds the shared
   * StoredRecordManager.
   */
  private Provider<
          AppModule_ContributeDownloadedRecordsInjector.DownloadedRecordsActivitySubcomponent
              .Builder>
      downloadedRecordsActivitySubcomponentBuilderProvider;

  /**
   * One cached EventBus from RemoteModule. Only FleetActivity and DetailedVehicleActivity receive
   * it, so both post and subscribe on the same bus.
   */
  private Provider<EventBus> providesEventBusProvider;

  /**
   * Kept from the builder because the Realm injections in the Activity subcomponents call into
   * this module on every injection. Realm has no cached provider in this class.
   */
  private RemoteModule remoteModule;

  /**
   * Copies remoteModule before initialize runs. The builder reference itself is not stored, so
   * after construction the component keeps only its providers and this module.
   */
  private DaggerAppComponent(Builder builder) {
    this.remoteModule = builder.remoteModule;
    initialize(builder);
  }

  /**
   * Entry point for creating the component. The returned Builder must receive seedInstance before
   * build, or build throws.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the map the dispatching injector looks up, keyed by Activity class. The raw Provider
   * casts let builder providers of 18 different generic types share one value type, so a wrong
   * class-to-provider pairing here would not be caught at compile time. A new Activity needs its
   * own put, and the 18 passed to newMapBuilder matches the current count of put calls.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(18)
        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
        .put(DrawerActivity.class, (Provider) drawerActivitySubcomponentBuilderProvider)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
        .put(HomeActivity.class, (Provider) homeActivitySubcomponentBuilderProvider)
        .put(FleetActivity.class, (Provider) fleetActivitySubcomponentBuilderProvider)
        .put(
            ReportVehicleListActivity.class,
            (Provider) reportVehicleListActivitySubcomponentBuilderProvider)
        .put(CameraListActivity.class, (Provider) cameraListActivitySubcomponentBuilderProvider)
        .put(DayListActivity.class, (Provider) dayListActivitySubcomponentBuilderProvider)
        .put(RecordListActivity.class, (Provider) recordListActivitySubcomponentBuilderProvider)
        .put(SignupActivity.class, (Provider) signupActivitySubcomponentBuilderProvider)
        .put(
            DetailedVehicleActivity.class,
            (Provider) detailedVehicleActivitySubcomponentBuilderProvider)
        .put(VehicleReportActivity.class, (Provider) vehicleReportActivitySubcomponentBuilderProvider)
        .put(DailyRouteActivity.class, (Provider) dailyRouteActivitySubcomponentBuilderProvider)
        .put(
            VehicleSettingsActivity.class,
            (Provider) vehicleSettingsActivitySubcomponentBuilderProvider)
        .put(ReportsActivity.class, (Provider) reportsActivitySubcomponentBuilderProvider)
        .put(
            PlayLiveActivity.class,
            (Provider) playLiveActivitySubcomponentBuilderProvider)
        .put(PlayRecordActivity.class, (Provider) playRecordActivitySubcomponentBuilderProvider)
        .put(
            DownloadedRecordsActivity.class,
            (Provider) downloadedRecordsActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * Creates a new dispatching injector over a freshly built map each time it is called. The
   * second, string-keyed map is empty, so an Activity is matched only by its Class key, and a
   * class missing from the map has no factory. It is called only from injectApp.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Assigns every provider exactly once. Order matters for the cached providers, because each
   * factory create call captures the provider fields passed to it at that moment. If
   * restServiceClientProvider were moved above provideGsonProvider, it would capture null and fail
   * on its first get(). The anonymous builder providers read no fields when they are created, so
   * their position is free.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous provider below constructs an inner-class builder. Because it is an inner
    // class, the resulting subcomponent reads this component's cached providers.
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<AppModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Builder>() {
          // Called by the dispatching injector when a LoginActivity is injected. It returns an
          // unseeded builder.
          @Override
          public AppModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.drawerActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeDrawerActivityInjector.DrawerActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeDrawerActivityInjector.DrawerActivitySubcomponent.Builder get() {
            return new DrawerActivitySubcomponentBuilder();
          }
        };
    // Splash builder provider. Its subcomponent is the only Activity path that also receives the
    // remote config service.
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<AppModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder
              get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.homeActivitySubcomponentBuilderProvider =
        new Provider<AppModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.Builder get() {
            return new HomeActivitySubcomponentBuilder();
          }
        };
    this.fleetActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeFleetActivityInjector.FleetActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeFleetActivityInjector.FleetActivitySubcomponent.Builder get() {
            return new FleetActivitySubcomponentBuilder();
          }
        };
    // Report vehicle list builder provider. Its subcomponent injects only the BaseActivity and
    // BaseWithLoginActivity fields.
    this.reportVehicleListActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeReportVehicleListActivityInjector
                .ReportVehicleListActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeReportVehicleListActivityInjector
                  .ReportVehicleListActivitySubcomponent.Builder
              get() {
            return new ReportVehicleListActivitySubcomponentBuilder();
          }
        };
    this.cameraListActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeCameraListActivityInjector.CameraListActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeCameraListActivityInjector.CameraListActivitySubcomponent
                  .Builder
              get() {
            return new CameraListActivitySubcomponentBuilder();
          }
        };
    this.dayListActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeDayListActivityInjector.DayListActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeDayListActivityInjector.DayListActivitySubcomponent.Builder
              get() {
            return new DayListActivitySubcomponentBuilder();
          }
        };
    // Record list builder provider. Its subcomponent writes the REST client into three fields and
    // adds the stored record manager.
    this.recordListActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeRecordListActivityInjector.RecordListActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeRecordListActivityInjector.RecordListActivitySubcomponent
                  .Builder
              get() {
            return new RecordListActivitySubcomponentBuilder();
          }
        };
    this.signupActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeSignupActivityInjector.SignupActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeSignupActivityInjector.SignupActivitySubcomponent.Builder get() {
            return new SignupActivitySubcomponentBuilder();
          }
        };
    // Detailed vehicle builder provider. Its subcomponent adds the shared EventBus next to the
    // REST client.
    this.detailedVehicleActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeDetailedVehicleActivityInjector
                .DetailedVehicleActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeDetailedVehicleActivityInjector
                  .DetailedVehicleActivitySubcomponent.Builder
              get() {
            return new DetailedVehicleActivitySubcomponentBuilder();
          }
        };
    this.vehicleReportActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeVehicleReportActivityInjector
                .VehicleReportActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeVehicleReportActivityInjector
                  .VehicleReportActivitySubcomponent.Builder
              get() {
            return new VehicleReportActivitySubcomponentBuilder();
          }
        };
    this.dailyRouteActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeDailyRouteActivityInjector.DailyRouteActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeDailyRouteActivityInjector.DailyRouteActivitySubcomponent
                  .Builder
              get() {
            return new DailyRouteActivitySubcomponentBuilder();
          }
        };
    this.vehicleSettingsActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeVehicleSettingsActivityInjector.VehicleSettingsActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeVehicleSettingsActivityInjector
                  .VehicleSettingsActivitySubcomponent.Builder
              get() {
            return new VehicleSettingsActivitySubcomponentBuilder();
          }
        };
    this.reportsActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeReportsActivityInjector.ReportsActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeReportsActivityInjector.ReportsActivitySubcomponent.Builder
              get() {
            return new ReportsActivitySubcomponentBuilder();
          }
        };
    // Live playback builder provider. It returns a new PlayLiveActivitySubcomponentBuilder per
    // call.
    this.playLiveActivitySubcomponentBuilderProvider =
        new Provider<AppModule_ContributePlayLiveInjector.PlayLiveActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributePlayLiveInjector.PlayLiveActivitySubcomponent.Builder get() {
            return new PlayLiveActivitySubcomponentBuilder();
          }
        };
    this.playRecordActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributePlayRecordInjector.PlayRecordActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributePlayRecordInjector.PlayRecordActivitySubcomponent.Builder get() {
            return new PlayRecordActivitySubcomponentBuilder();
          }
        };
    this.downloadedRecordsActivitySubcomponentBuilderProvider =
        new Provider<
            AppModule_ContributeDownloadedRecordsInjector.DownloadedRecordsActivitySubcomponent.Builder>() {
          @Override
          public AppModule_ContributeDownloadedRecordsInjector.DownloadedRecordsActivitySubcomponent
                  .Builder
              get() {
            return new DownloadedRecordsActivitySubcomponentBuilder();
          }
        };
    // Wraps the App that Builder.build already checked is present. InstanceFactory.create rejects
    // a null instance.
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    // The raw cast exposes the App provider as Provider<Application>. DoubleCheck then returns the
    // first result on every later get().
    this.applicationProvider = DoubleCheck.provider((Provider) seedInstanceProvider);
    // Preferences depend on applicationProvider, so this line must come after it. DoubleCheck
    // makes the factory run at most once.
    this.providePreferencesProvider =
        DoubleCheck.provider(
            CommonModule_ProvidePreferencesFactory.create(builder.commonModule, applicationProvider));
    // Needs providePreferencesProvider already assigned. The service is created on the first
    // get(), from the App injection or from SplashActivity, whichever comes first.
    this.firebaseRemoteConfigServiceProvider =
        DoubleCheck.provider(
            FirebaseRemoteConfigService_Factory.create(providePreferencesProvider));
    // This provider and the next two depend only on RemoteModule, so they could be reordered among
    // themselves. They must all precede the REST client and the authentication provider.
    this.providesRIdClProvider =
        DoubleCheck.provider(RemoteModule_ProvidesRIdClFactory.create(builder.remoteModule));
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(RemoteModule_ProvideOkHttpClientFactory.create(builder.remoteModule));
    this.provideGsonProvider =
        DoubleCheck.provider(RemoteModule_ProvideGsonFactory.create(builder.remoteModule));
    // The REST client takes the OkHttp client, Gson, preferences and Application. All four
    // providers are assigned above, so the captured references are non-null.
    this.restServiceClientProvider =
        DoubleCheck.provider(
            RestServiceClient_Factory.create(
                provideOkHttpClientProvider, provideGsonProvider, providePreferencesProvider, applicationProvider));
    // Placed after restServiceClientProvider because the module method receives the REST client as
    // well as the preferences, Gson and OkHttp client. The cached result is the instance every
    // Activity sees.
    this.provideAuthenticationProvider =
        DoubleCheck.provider(
            RemoteModule_ProvideAuthenticationProviderFactory.create(
                builder.remoteModule,
                restServiceClientProvider,
                providePreferencesProvider,
                provideGsonProvider,
                provideOkHttpClientProvider));
    // EventBus depends only on the module. Caching it means FleetActivity and
    // DetailedVehicleActivity share one bus.
    this.providesEventBusProvider =
        DoubleCheck.provider(RemoteModule_ProvidesEventBusFactory.create(builder.remoteModule));
    // Needs only the Application. The manager is built the first time one of its three Activity
    // consumers is injected.
    this.storedRecordManagerProvider =
        DoubleCheck.provider(StoredRecordManager_Factory.create(applicationProvider));
  }

  /**
   * Fills the App's fields. It must run after build(), and it is the only member injection that
   * the root component itself exposes.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Sets the dispatching injector first, then the remote config service. The first
   * firebaseRemoteConfigServiceProvider.get() also creates the preferences and resolves the
   * Application, and later calls return the same objects. The injector put here is the one through
   * which the Activities are later injected.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectDispatchingAndroidInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    App_MembersInjector.injectFirebaseRemoteConfigService(
        instance, firebaseRemoteConfigServiceProvider.get());
    return instance;
  }

  /**
   * Collects the App and optional modules before creating the component. The instance is used once
   * through build.
   */
  private static final class Builder extends AppComponent.Builder {
    /**
     * If no CommonModule was supplied, build creates a default one.
     */
    private CommonModule commonModule;

    /**
     * If no RemoteModule was supplied, build creates a default one, and the component copies this
     * reference in its constructor.
     */
    private RemoteModule remoteModule;

    private App seedInstance;

    @Override
    public AppComponent build() {
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      // Throws IllegalStateException naming App when seedInstance was never called. Module
      // defaults are filled in before this check.
      Preconditions.checkBuilderRequirement(seedInstance, App.class);
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(App instance) {
      // A null App is rejected immediately with a NullPointerException. A second call replaces the
      // earlier instance.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Receives the LoginActivity being injected. build requires the seed, but the subcomponent
   * constructor ignores the builder, so the seed is only checked for presence and is not kept.
   */
  private final class LoginActivitySubcomponentBuilder
      extends AppModule_ContributeLoginActivityInjector.LoginActivitySubcomponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public AppModule_ContributeLoginActivityInjector.LoginActivitySubcomponent build() {
      // Throws IllegalStateException if seedInstance was not called first. The dispatching
      // injector seeds the builder before it builds.
      Preconditions.checkBuilderRequirement(seedInstance, LoginActivity.class);
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Holds no state of its own. As an inner class it reads the outer component's cached providers,
   * so LoginActivity receives the same singletons as the rest of the app.
   */
  private final class LoginActivitySubcomponentImpl
      implements AppModule_ContributeLoginActivityInjector.LoginActivitySubcomponent {
    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(LoginActivity arg0) {
      injectLoginActivity(arg0);
    }

    /**
     * Writes the two BaseActivity fields, then the authentication provider and REST client. No
     * Realm or BaseWithLoginActivity fields are injected here, unlike the Activities that carry
     * those fields.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      LoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      LoginActivity_MembersInjector.injectRestServiceClient(instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Same seed-then-build contract as the login builder, for DrawerActivity.
   */
  private final class DrawerActivitySubcomponentBuilder
      extends AppModule_ContributeDrawerActivityInjector.DrawerActivitySubcomponent.Builder {
    private DrawerActivity seedInstance;

    @Override
    public AppModule_ContributeDrawerActivityInjector.DrawerActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DrawerActivity.class);
      return new DrawerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DrawerActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless inner subcomponent for the drawer. All values come from the outer component.
   */
  private final class DrawerActivitySubcomponentImpl
      implements AppModule_ContributeDrawerActivityInjector.DrawerActivitySubcomponent {
    private DrawerActivitySubcomponentImpl(DrawerActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DrawerActivity arg0) {
      injectDrawerActivity(arg0);
    }

    /**
     * BaseActivity fields come first, then the three BaseWithLoginActivity fields. The Realm is
     * obtained by calling the module through proxyProvidesRealm on each injection rather than from
     * a cached provider field.
     */
    private DrawerActivity injectDrawerActivity(DrawerActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for SplashActivity. A missing seed makes build throw
   * IllegalStateException.
   */
  private final class SplashActivitySubcomponentBuilder
      extends AppModule_ContributeSplashActivityInjector.SplashActivitySubcomponent.Builder {
    private SplashActivity seedInstance;

    @Override
    public AppModule_ContributeSplashActivityInjector.SplashActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SplashActivity.class);
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless splash subcomponent. It has no BaseWithLoginActivity fields.
   */
  private final class SplashActivitySubcomponentImpl
      implements AppModule_ContributeSplashActivityInjector.SplashActivitySubcomponent {
    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }

    /**
     * After the base fields, it sets the REST client, the authentication provider and the remote
     * config service. The config service is the same instance the App received in injectApp.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      SplashActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      SplashActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      SplashActivity_MembersInjector.injectFirebaseRemoteConfigService(
          instance, firebaseRemoteConfigServiceProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for HomeActivity, built fresh for each injection.
   */
  private final class HomeActivitySubcomponentBuilder
      extends AppModule_ContributeHomeActivityInjector.HomeActivitySubcomponent.Builder {
    private HomeActivity seedInstance;

    @Override
    public AppModule_ContributeHomeActivityInjector.HomeActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, HomeActivity.class);
      return new HomeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless home subcomponent backed by the outer providers.
   */
  private final class HomeActivitySubcomponentImpl
      implements AppModule_ContributeHomeActivityInjector.HomeActivitySubcomponent {
    private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(HomeActivity arg0) {
      injectHomeActivity(arg0);
    }

    /**
     * Injects only the BaseActivity and BaseWithLoginActivity fields. The Activity declares no
     * injected fields of its own here.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for FleetActivity.
   */
  private final class FleetActivitySubcomponentBuilder
      extends AppModule_ContributeFleetActivityInjector.FleetActivitySubcomponent.Builder {
    private FleetActivity seedInstance;

    @Override
    public AppModule_ContributeFleetActivityInjector.FleetActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, FleetActivity.class);
      return new FleetActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FleetActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless fleet subcomponent.
   */
  private final class FleetActivitySubcomponentImpl
      implements AppModule_ContributeFleetActivityInjector.FleetActivitySubcomponent {
    private FleetActivitySubcomponentImpl(FleetActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FleetActivity arg0) {
      injectFleetActivity(arg0);
    }

    /**
     * After the base and login fields, it adds the EventBus and the REST client again under
     * FleetActivity's own field. That field and the serviceClient field hold the same cached
     * RestServiceClient object.
     */
    private FleetActivity injectFleetActivity(FleetActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      FleetActivity_MembersInjector.injectEventBus(instance, providesEventBusProvider.get());
      FleetActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for ReportVehicleListActivity.
   */
  private final class ReportVehicleListActivitySubcomponentBuilder
      extends AppModule_ContributeReportVehicleListActivityInjector
      .ReportVehicleListActivitySubcomponent.Builder {
    private ReportVehicleListActivity seedInstance;

    @Override
    public AppModule_ContributeReportVehicleListActivityInjector
            .ReportVehicleListActivitySubcomponent
        build() {
      Preconditions.checkBuilderRequirement(seedInstance, ReportVehicleListActivity.class);
      return new ReportVehicleListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReportVehicleListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent that only reads the outer providers.
   */
  private final class ReportVehicleListActivitySubcomponentImpl
      implements AppModule_ContributeReportVehicleListActivityInjector
          .ReportVehicleListActivitySubcomponent {
    private ReportVehicleListActivitySubcomponentImpl(
        ReportVehicleListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ReportVehicleListActivity arg0) {
      injectReportVehicleListActivity(arg0);
    }

    /**
     * Only inherited fields are set: the two BaseActivity fields, then the authentication
     * provider, a Realm from the module, and the REST client.
     */
    private ReportVehicleListActivity injectReportVehicleListActivity(
        ReportVehicleListActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for CameraListActivity.
   */
  private final class CameraListActivitySubcomponentBuilder
      extends AppModule_ContributeCameraListActivityInjector.CameraListActivitySubcomponent.Builder {
    private CameraListActivity seedInstance;

    @Override
    public AppModule_ContributeCameraListActivityInjector.CameraListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, CameraListActivity.class);
      return new CameraListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless camera list subcomponent.
   */
  private final class CameraListActivitySubcomponentImpl
      implements AppModule_ContributeCameraListActivityInjector.CameraListActivitySubcomponent {
    private CameraListActivitySubcomponentImpl(CameraListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(CameraListActivity arg0) {
      injectCameraListActivity(arg0);
    }

    /**
     * The REST client lands in two fields, the inherited serviceClient and CameraListActivity's
     * own, and both point to one instance. The stored record manager is the one shared with the
     * record list and downloaded records Activities.
     */
    private CameraListActivity injectCameraListActivity(CameraListActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      CameraListActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      CameraListActivity_MembersInjector.injectStoredRecordManager(
          instance, storedRecordManagerProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for DayListActivity.
   */
  private final class DayListActivitySubcomponentBuilder
      extends AppModule_ContributeDayListActivityInjector.DayListActivitySubcomponent.Builder {
    private DayListActivity seedInstance;

    @Override
    public AppModule_ContributeDayListActivityInjector.DayListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DayListActivity.class);
      return new DayListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DayListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless day list subcomponent.
   */
  private final class DayListActivitySubcomponentImpl
      implements AppModule_ContributeDayListActivityInjector.DayListActivitySubcomponent {
    private DayListActivitySubcomponentImpl(DayListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DayListActivity arg0) {
      injectDayListActivity(arg0);
    }

    /**
     * Inherited fields first, then DayListActivity's own REST client field. That field holds the
     * same object as the inherited serviceClient.
     */
    private DayListActivity injectDayListActivity(DayListActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      DayListActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for RecordListActivity.
   */
  private final class RecordListActivitySubcomponentBuilder
      extends AppModule_ContributeRecordListActivityInjector.RecordListActivitySubcomponent
          .Builder {
    private RecordListActivity seedInstance;

    @Override
    public AppModule_ContributeRecordListActivityInjector.RecordListActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RecordListActivity.class);
      return new RecordListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecordListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless record list subcomponent.
   */
  private final class RecordListActivitySubcomponentImpl
      implements AppModule_ContributeRecordListActivityInjector.RecordListActivitySubcomponent {
    private RecordListActivitySubcomponentImpl(RecordListActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(RecordListActivity arg0) {
      injectRecordListActivity(arg0);
    }

    /**
     * The single cached RestServiceClient is written three times: serviceClient, restServiceClient
     * and restService. All three refer to one object, so state kept in it is seen through any of
     * them. The stored record manager is added last.
     */
    private RecordListActivity injectRecordListActivity(RecordListActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      RecordListActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      RecordListActivity_MembersInjector.injectRestService(
          instance, restServiceClientProvider.get());
      RecordListActivity_MembersInjector.injectStoredRecordManager(
          instance, storedRecordManagerProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for SignupActivity.
   */
  private final class SignupActivitySubcomponentBuilder
      extends AppModule_ContributeSignupActivityInjector.SignupActivitySubcomponent.Builder {
    private SignupActivity seedInstance;

    @Override
    public AppModule_ContributeSignupActivityInjector.SignupActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, SignupActivity.class);
      return new SignupActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SignupActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless signup subcomponent.
   */
  private final class SignupActivitySubcomponentImpl
      implements AppModule_ContributeSignupActivityInjector.SignupActivitySubcomponent {
    private SignupActivitySubcomponentImpl(SignupActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SignupActivity arg0) {
      injectSignupActivity(arg0);
    }

    /**
     * Like login, it gets only the BaseActivity fields plus its own REST client and authentication
     * provider. No Realm is injected.
     */
    private SignupActivity injectSignupActivity(SignupActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      SignupActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      SignupActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for DetailedVehicleActivity.
   */
  private final class DetailedVehicleActivitySubcomponentBuilder
      extends AppModule_ContributeDetailedVehicleActivityInjector
          .DetailedVehicleActivitySubcomponent.Builder {
    private DetailedVehicleActivity seedInstance;

    @Override
    public AppModule_ContributeDetailedVehicleActivityInjector.DetailedVehicleActivitySubcomponent
        build() {
      Preconditions.checkBuilderRequirement(seedInstance, DetailedVehicleActivity.class);
      return new DetailedVehicleActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DetailedVehicleActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless detailed vehicle subcomponent.
   */
  private final class DetailedVehicleActivitySubcomponentImpl
      implements AppModule_ContributeDetailedVehicleActivityInjector
          .DetailedVehicleActivitySubcomponent {
    private DetailedVehicleActivitySubcomponentImpl(
        DetailedVehicleActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DetailedVehicleActivity arg0) {
      injectDetailedVehicleActivity(arg0);
    }

    /**
     * Adds three REST client references (serviceClient, restServiceClient, restService) that are
     * all the same instance, plus the EventBus shared with FleetActivity. Events posted in one
     * Activity therefore reach subscribers registered on that same bus.
     */
    private DetailedVehicleActivity injectDetailedVehicleActivity(
        DetailedVehicleActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      DetailedVehicleActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      DetailedVehicleActivity_MembersInjector.injectEventBus(
          instance, providesEventBusProvider.get());
      DetailedVehicleActivity_MembersInjector.injectRestService(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for VehicleReportActivity.
   */
  private final class VehicleReportActivitySubcomponentBuilder
      extends AppModule_ContributeVehicleReportActivityInjector
          .VehicleReportActivitySubcomponent.Builder {
    private VehicleReportActivity seedInstance;

    @Override
    public AppModule_ContributeVehicleReportActivityInjector.VehicleReportActivitySubcomponent
        build() {
      Preconditions.checkBuilderRequirement(seedInstance, VehicleReportActivity.class);
      return new VehicleReportActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VehicleReportActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless vehicle report subcomponent.
   */
  private final class VehicleReportActivitySubcomponentImpl
      implements AppModule_ContributeVehicleReportActivityInjector
          .VehicleReportActivitySubcomponent {
    private VehicleReportActivitySubcomponentImpl(
        VehicleReportActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(VehicleReportActivity arg0) {
      injectVehicleReportActivity(arg0);
    }

    /**
     * Inherited fields first, then one own REST client field. That field holds the same object as
     * serviceClient.
     */
    private VehicleReportActivity injectVehicleReportActivity(VehicleReportActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      VehicleReportActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for DailyRouteActivity.
   */
  private final class DailyRouteActivitySubcomponentBuilder
      extends AppModule_ContributeDailyRouteActivityInjector.DailyRouteActivitySubcomponent
          .Builder {
    private DailyRouteActivity seedInstance;

    @Override
    public AppModule_ContributeDailyRouteActivityInjector.DailyRouteActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, DailyRouteActivity.class);
      return new DailyRouteActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DailyRouteActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless daily route subcomponent.
   */
  private final class DailyRouteActivitySubcomponentImpl
      implements AppModule_ContributeDailyRouteActivityInjector.DailyRouteActivitySubcomponent {
    private DailyRouteActivitySubcomponentImpl(DailyRouteActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DailyRouteActivity arg0) {
      injectDailyRouteActivity(arg0);
    }

    /**
     * Same pattern as the vehicle report: base fields, login fields with a module-provided Realm,
     * then the Activity's own REST client field.
     */
    private DailyRouteActivity injectDailyRouteActivity(DailyRouteActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      DailyRouteActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for VehicleSettingsActivity.
   */
  private final class VehicleSettingsActivitySubcomponentBuilder
      extends AppModule_ContributeVehicleSettingsActivityInjector.VehicleSettingsActivitySubcomponent
          .Builder {
    private VehicleSettingsActivity seedInstance;

    @Override
    public AppModule_ContributeVehicleSettingsActivityInjector
            .VehicleSettingsActivitySubcomponent
        build() {
      Preconditions.checkBuilderRequirement(seedInstance, VehicleSettingsActivity.class);
      return new VehicleSettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VehicleSettingsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless vehicle settings subcomponent.
   */
  private final class VehicleSettingsActivitySubcomponentImpl
      implements AppModule_ContributeVehicleSettingsActivityInjector
          .VehicleSettingsActivitySubcomponent {
    private VehicleSettingsActivitySubcomponentImpl(
        VehicleSettingsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(VehicleSettingsActivity arg0) {
      injectVehicleSettingsActivity(arg0);
    }

    /**
     * Sets the inherited fields and one own REST client field. Every RestServiceClient reference
     * here is the single cached instance.
     */
    private VehicleSettingsActivity injectVehicleSettingsActivity(
        VehicleSettingsActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      VehicleSettingsActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for ReportsActivity.
   */
  private final class ReportsActivitySubcomponentBuilder
      extends AppModule_ContributeReportsActivityInjector.ReportsActivitySubcomponent.Builder {
    private ReportsActivity seedInstance;

    @Override
    public AppModule_ContributeReportsActivityInjector.ReportsActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ReportsActivity.class);
      return new ReportsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReportsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless reports subcomponent.
   */
  private final class ReportsActivitySubcomponentImpl
      implements AppModule_ContributeReportsActivityInjector.ReportsActivitySubcomponent {
    private ReportsActivitySubcomponentImpl(ReportsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ReportsActivity arg0) {
      injectReportsActivity(arg0);
    }

    /**
     * Base fields, then login fields, then ReportsActivity's own REST client field, which holds
     * the same object as serviceClient.
     */
    private ReportsActivity injectReportsActivity(ReportsActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      ReportsActivity_MembersInjector.injectRestServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for PlayLiveActivity.
   */
  private final class PlayLiveActivitySubcomponentBuilder
      extends AppModule_ContributePlayLiveInjector.PlayLiveActivitySubcomponent.Builder {
    private PlayLiveActivity seedInstance;

    @Override
    public AppModule_ContributePlayLiveInjector.PlayLiveActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, PlayLiveActivity.class);
      return new PlayLiveActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayLiveActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless live playback subcomponent.
   */
  private final class PlayLiveActivitySubcomponentImpl
      implements AppModule_ContributePlayLiveInjector.PlayLiveActivitySubcomponent {
    private PlayLiveActivitySubcomponentImpl(PlayLiveActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PlayLiveActivity arg0) {
      injectPlayLiveActivity(arg0);
    }

    /**
     * After the inherited fields, the REST client goes into PlayLiveActivity's restService field.
     * It is the same cached instance as the inherited serviceClient.
     */
    private PlayLiveActivity injectPlayLiveActivity(PlayLiveActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      PlayLiveActivity_MembersInjector.injectRestService(instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for PlayRecordActivity.
   */
  private final class PlayRecordActivitySubcomponentBuilder
      extends AppModule_ContributePlayRecordInjector.PlayRecordActivitySubcomponent.Builder {
    private PlayRecordActivity seedInstance;

    @Override
    public AppModule_ContributePlayRecordInjector.PlayRecordActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, PlayRecordActivity.class);
      return new PlayRecordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PlayRecordActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless record playback subcomponent.
   */
  private final class PlayRecordActivitySubcomponentImpl
      implements AppModule_ContributePlayRecordInjector.PlayRecordActivitySubcomponent {
    private PlayRecordActivitySubcomponentImpl(PlayRecordActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PlayRecordActivity arg0) {
      injectPlayRecordActivity(arg0);
    }

    /**
     * Only inherited fields are injected. Anything PlayRecordActivity needs beyond these is not
     * supplied by this component.
     */
    private PlayRecordActivity injectPlayRecordActivity(PlayRecordActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      return instance;
    }
  }

  /**
   * Seed-checking builder for DownloadedRecordsActivity.
   */
  private final class DownloadedRecordsActivitySubcomponentBuilder
      extends AppModule_ContributeDownloadedRecordsInjector.DownloadedRecordsActivitySubcomponent
          .Builder {
    private DownloadedRecordsActivity seedInstance;

    @Override
    public AppModule_ContributeDownloadedRecordsInjector.DownloadedRecordsActivitySubcomponent
        build() {
      Preconditions.checkBuilderRequirement(seedInstance, DownloadedRecordsActivity.class);
      return new DownloadedRecordsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DownloadedRecordsActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless downloaded records subcomponent.
   */
  private final class DownloadedRecordsActivitySubcomponentImpl
      implements AppModule_ContributeDownloadedRecordsInjector.DownloadedRecordsActivitySubcomponent {
    private DownloadedRecordsActivitySubcomponentImpl(
        DownloadedRecordsActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(DownloadedRecordsActivity arg0) {
      injectDownloadedRecordsActivity(arg0);
    }

    /**
     * Inherited fields first, then the stored record manager. It is the same cached instance that
     * CameraListActivity and RecordListActivity receive, so records stored through one are managed
     * by the same object the others use.
     */
    private DownloadedRecordsActivity injectDownloadedRecordsActivity(
        DownloadedRecordsActivity instance) {
      BaseActivity_MembersInjector.injectRIdCl(instance, providesRIdClProvider.get());
      BaseActivity_MembersInjector.injectPreferences(instance, providePreferencesProvider.get());
      BaseWithLoginActivity_MembersInjector.injectAuthenticationProvider(
          instance, provideAuthenticationProvider.get());
      BaseWithLoginActivity_MembersInjector.injectRealm(
          instance, RemoteModule_ProvidesRealmFactory.proxyProvidesRealm(remoteModule));
      BaseWithLoginActivity_MembersInjector.injectServiceClient(
          instance, restServiceClientProvider.get());
      DownloadedRecordsActivity_MembersInjector.injectStoredRecordManager(
          instance, storedRecordManagerProvider.get());
      return instance;
    }
  }
}
