/*
 * Wires the flashlight app's object graph. The application-level component holds one lazily
 * created shared instance each of preferences, light repository, scheduler, flash controller, app
 * router and mode store, and hands them to activities, fragments, services and the widget receiver
 * through per-target child components. Construction goes through the builder, which requires a
 * context; the constructor then runs initialize, which creates the providers in dependency order.
 * inject installs class-keyed dispatching injectors on the application, and each matching child
 * component copies shared instances into its target through the injector helpers. Child components
 * read the outer component's providers directly, so they all share the same singletons.
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;

import settings.Preferences;
import modes.ModeStore;
import co.milero.materialflashlight.CoreApplication;
import co.milero.materialflashlight.CoreApplicationInjector;
import co.milero.materialflashlight.features.LightTileService;
import co.milero.materialflashlight.features.LightTileServiceInjector;
import co.milero.materialflashlight.features.foreground.ForegroundService;
import co.milero.materialflashlight.features.foreground.ForegroundServiceInjector;
import co.milero.materialflashlight.ui.LightFragment;
import co.milero.materialflashlight.ui.LightFragmentInjector;
import co.milero.materialflashlight.ui.LightFragmentSubcomponent;
import co.milero.materialflashlight.ui.MainFragment;
import co.milero.materialflashlight.ui.MainFragmentInjector;
import co.milero.materialflashlight.ui.MainFragmentSubcomponent;
import co.milero.materialflashlight.ui.PermissionsActivity;
import co.milero.materialflashlight.ui.PermissionsActivityInjector;
import co.milero.materialflashlight.ui.RootActivity;
import co.milero.materialflashlight.ui.RootActivityInjector;
import co.milero.materialflashlight.widget.WidgetProviderButton;
import co.milero.materialflashlight.widget.WidgetProviderButtonInjector;
import core.Analytics;
import core.AppRouter;
import core.NavigationHelper;
import core.TileServiceSubcomponent;
import flash.FlashController;
import light.LightRepository;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class AppComponent implements ApplicationInjector {
	/**
	 * Raw context kept for newAnalytics, which builds a new Analytics from it on every call rather
	 * than caching one.
	 */
	private Context context;

	private Provider<ModeStore> modeStoreProvider;

	/**
	 * Held as a plain object, not a provider: NavigationHelper.create runs once during initialize,
	 * and the result is passed straight into the app router's provision.
	 */
	private NavigationHelper navigationHelper;

	private Provider<LightRepository> lightRepositoryProvider;

	private Provider<Context> contextProvider;

	private Provider<RootSubcomponent.RootSubcomponentBuilder> rootSubcomponentBuilderProvider;

	private Provider<AppRouter> appRouterProvider;

	private Provider<PermissionsSubcomponent.PermissionsSubcomponentBuilder> permissionsSubcomponentBuilderProvider;

	private Provider<Preferences> preferencesProvider;

	private Provider<ForegroundSubcomponent.ForegroundSubcomponentBuilder> foregroundSubcomponentBuilderProvider;

	private Provider<FlashController> flashControllerProvider;

	private Provider<Scheduler> dispatcherProvider;

	private Provider<WidgetSubcomponent.WidgetSubcomponentBuilder> widgetSubcomponentBuilderProvider;

	private AppComponent(AppComponentBuilder appComponentBuilder) {
		initialize(appComponentBuilder);
	}

	/**
	 * Callers must call context(...) on the returned builder before build(), or build throws
	 * IllegalStateException.
	 */
	public static ApplicationInjector.Builder builder() {
		return new AppComponentBuilder();
	}

	/**
	 * Each call wraps a freshly assembled map in a new dispatcher; injectApplication calls these
	 * once per application injection.
	 */
	private DispatchingAndroidInjector<Activity> activityInjectors() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityMap());
	}

	private DispatchingAndroidInjector<BroadcastReceiver> broadcastReceiverInjectors() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(broadcastReceiverMap());
	}

	/**
	 * Empty map, so no fragment class is registered at application level and a lookup through this
	 * injector finds no factory; LightFragment and MainFragment are registered only in
	 * RootSubcomponentImpl's fragment map.
	 */
	private DispatchingAndroidInjector<Fragment> fragmentInjectors() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Collections.emptyMap());
	}

	private DispatchingAndroidInjector<Service> serviceInjectors() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(serviceMap());
	}

	private Analytics newAnalytics() {
		return new Analytics(context);
	}

	// Builder providers are stored under the generic injector factory type, hence the raw casts.
	private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityMap() {
		// The 2 is the expected entry count used to size the map; registering another activity
		// means adding its builder provider here as a further put.
		return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(2).put(RootActivity.class, (Provider) rootSubcomponentBuilderProvider).put(
				PermissionsActivity.class, (Provider) permissionsSubcomponentBuilderProvider).build();
	}

	private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> serviceMap() {
		// singletonMap gives an immutable one-entry map, so registering a second service here
		// means switching to MapBuilder as activityMap does.
		return Collections.singletonMap(ForegroundService.class, (Provider) foregroundSubcomponentBuilderProvider);
	}

	private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> broadcastReceiverMap() {
		return Collections.singletonMap(WidgetProviderButton.class, (Provider) widgetSubcomponentBuilderProvider);
	}

	/**
	 * Order matters: each provider field is read at the moment it is passed to a module factory,
	 * so it must already be assigned. Moving dispatcherProvider below flashControllerProvider, for
	 * example, would pass null into provideFlashController.
	 */
	private void initialize(final AppComponentBuilder appComponentBuilder) {
		// Each get() returns a new builder, so every injected target gets its own child component;
		// the other three builder providers below follow the same pattern.
		this.rootSubcomponentBuilderProvider = new Provider<RootSubcomponent.RootSubcomponentBuilder>() {
			@Override
			public RootSubcomponent.RootSubcomponentBuilder get() {
				return new RootSubcomponentBuilder();
			}
		};
		this.permissionsSubcomponentBuilderProvider = new Provider<PermissionsSubcomponent.PermissionsSubcomponentBuilder>() {
			@Override
			public PermissionsSubcomponent.PermissionsSubcomponentBuilder get() {
				return new PermissionsSubcomponentBuilder();
			}
		};
		this.foregroundSubcomponentBuilderProvider = new Provider<ForegroundSubcomponent.ForegroundSubcomponentBuilder>() {
			@Override
			public ForegroundSubcomponent.ForegroundSubcomponentBuilder get() {
				return new ForegroundSubcomponentBuilder();
			}
		};
		this.widgetSubcomponentBuilderProvider = new Provider<WidgetSubcomponent.WidgetSubcomponentBuilder>() {
			@Override
			public WidgetSubcomponent.WidgetSubcomponentBuilder get() {
				return new WidgetSubcomponentBuilder();
			}
		};
		// Wraps the builder's already checked context so it can go where a Provider<Context> is
		// expected; every get returns that same object.
		this.contextProvider = InstanceFactory.create(appComponentBuilder.context);
		// DoubleCheck memoizes: the first get() calls the wrapped provider, and later calls return
		// the cached instance, with locking so that concurrent first calls still create only one.
		this.preferencesProvider = DoubleCheck.provider(PreferencesModule.providePreferences(contextProvider));
		this.navigationHelper = NavigationHelper.create(contextProvider);
		this.lightRepositoryProvider = DoubleCheck.provider(ControllerModule.provideLightRepository(contextProvider));
		this.dispatcherProvider = DoubleCheck.provider(DispatchModule.provideDispatcher());
		this.flashControllerProvider = DoubleCheck.provider(StoreModule.provideFlashController(contextProvider, dispatcherProvider));
		// The router depends on five values set just above; because it is memoized, one router is
		// shared by every activity, fragment, service and widget injected below.
		this.appRouterProvider =
				DoubleCheck.provider(
						ServiceModule.provideAppRouter(contextProvider, preferencesProvider, navigationHelper, lightRepositoryProvider, flashControllerProvider));
		// newAnalytics() reads this field, so it has to be set before any inject call; the
		// constructor guarantees that by running initialize first.
		this.context = appComponentBuilder.context;
		// Takes no inputs, so its place in the sequence is free; only MainFragment injection reads
		// it.
		this.modeStoreProvider = DoubleCheck.provider(ThemeModule.provideModeStore());
	}

	/**
	 * A dispatcher looks up the target's class in its map, takes a new builder from the matching
	 * provider, seeds it with the target, builds the child component and calls its inject; a class
	 * missing from the map fails with an exception.
	 */
	private CoreApplication injectApplication(CoreApplication contextApplication) {
		CoreApplicationInjector.setActivityInjector(contextApplication, activityInjectors());
		CoreApplicationInjector.setFragmentInjector(contextApplication, fragmentInjectors());
		CoreApplicationInjector.setServiceInjector(contextApplication, serviceInjectors());
		CoreApplicationInjector.setReceiverInjector(contextApplication, broadcastReceiverInjectors());
		return contextApplication;
	}

	@Override
	public void inject(final CoreApplication app) {
		injectApplication(app);
	}

	@Override
	public LightTileService.ApplicationListener tileServiceFactory() {
		return new TileServiceSubcomponentFactory();
	}

	/**
	 * Holds the graph's only input: context(...) rejects null at once via checkNotNull, and
	 * build() rejects a builder on which context was never called.
	 */
	private static final class AppComponentBuilder implements ApplicationInjector.Builder {
		private Context context;

		@Override
		public ApplicationInjector build() {
			if (context == null) {
				throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
			}
			return new AppComponent(this);
		}

		@Override
		public AppComponentBuilder context(final Context context) {
			this.context = Preconditions.checkNotNull(context);
			return this;
		}
	}

	/**
	 * build() throws IllegalStateException unless seedInstance was called first; every builder
	 * below follows the same rule for its single target.
	 */
	private final class RootSubcomponentBuilder extends RootSubcomponent.RootSubcomponentBuilder {
		private RootActivity activity;

		@Override
		public RootSubcomponent build() {
			if (activity == null) {
				throw new IllegalStateException(RootActivity.class.getCanonicalName() + " must be set");
			}
			return new RootSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(final RootActivity rootActivity) {
			this.activity = Preconditions.checkNotNull(rootActivity);
		}
	}

	/**
	 * Child component for RootActivity. It adds a fragment-level dispatcher for LightFragment and
	 * MainFragment, and because it reads the outer shared providers, those fragments get the same
	 * router instance as the activity.
	 */
	private final class RootSubcomponentImpl implements RootSubcomponent {
		private Provider<LightFragmentSubcomponent.Builder> lightFragmentSubcomponentBuilderProvider;

		private Provider<MainFragmentSubcomponent.Builder> mainFragmentSubcomponentBuilderProvider;

		private RootSubcomponentImpl(RootSubcomponentBuilder rootSubcomponentBuilder) {
			initialize(rootSubcomponentBuilder);
		}

		/**
		 * A new dispatcher for each injected activity, though it always wraps this component's two
		 * builder providers.
		 */
		private DispatchingAndroidInjector<Fragment> fragmentInjectors() {
			return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentMap());
		}

		private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentMap() {
			return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(2).put(LightFragment.class,
					(Provider) lightFragmentSubcomponentBuilderProvider).put(MainFragment.class, (Provider) mainFragmentSubcomponentBuilderProvider).build();
		}

		private void initialize(final RootSubcomponentBuilder rootSubcomponentBuilder) {
			this.lightFragmentSubcomponentBuilderProvider = new Provider<LightFragmentSubcomponent.Builder>() {
				@Override
				public LightFragmentSubcomponent.Builder get() {
					return new LightFragmentSubcomponentBuilder();
				}
			};
			this.mainFragmentSubcomponentBuilderProvider = new Provider<MainFragmentSubcomponent.Builder>() {
				@Override
				public MainFragmentSubcomponent.Builder get() {
					return new MainFragmentSubcomponentBuilder();
				}
			};
		}

		/**
		 * Analytics is constructed anew for each target via newAnalytics, whereas
		 * appRouterProvider.get() returns the shared memoized router.
		 */
		private RootActivity injectActivity(RootActivity rootActivity) {
			RootActivityInjector.setFragmentInjector(rootActivity, fragmentInjectors());
			RootActivityInjector.setAppRouter(rootActivity, appRouterProvider.get());
			RootActivityInjector.setAnalytics(rootActivity, newAnalytics());
			return rootActivity;
		}

		@Override
		public void inject(final RootActivity activity) {
			injectActivity(activity);
		}

		/**
		 * Gets the widest set of dependencies: a new Analytics plus four shared memoized instances
		 * (router, flash controller, light repository, mode store).
		 */
		private final class MainFragmentSubcomponentImpl implements MainFragmentSubcomponent {
			private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder mainFragmentSubcomponentBuilder) {

			}

			private MainFragment injectFragment(MainFragment mainFragment) {
				MainFragmentInjector.setAnalytics(mainFragment, newAnalytics());
				MainFragmentInjector.setAppRouter(mainFragment, appRouterProvider.get());
				MainFragmentInjector.setFlashController(mainFragment, flashControllerProvider.get());
				MainFragmentInjector.setLightRepository(mainFragment, lightRepositoryProvider.get());
				MainFragmentInjector.setModeStore(mainFragment, modeStoreProvider.get());
				return mainFragment;
			}

			@Override
			public void inject(final MainFragment fragment) {
				injectFragment(fragment);
			}
		}

		private final class MainFragmentSubcomponentBuilder extends MainFragmentSubcomponent.Builder {
			private MainFragment fragment;

			@Override
			public MainFragmentSubcomponent build() {
				if (fragment == null) {
					throw new IllegalStateException(MainFragment.class.getCanonicalName() + " must be set");
				}
				return new MainFragmentSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(final MainFragment mainFragment) {
				this.fragment = Preconditions.checkNotNull(mainFragment);
			}
		}

		/**
		 * Needs only the shared router and a new Analytics; its constructor copies nothing from
		 * the builder.
		 */
		private final class LightFragmentSubcomponentImpl implements LightFragmentSubcomponent {
			private LightFragmentSubcomponentImpl(LightFragmentSubcomponentBuilder lightFragmentSubcomponentBuilder) {

			}

			private LightFragment injectFragment(LightFragment lightFragment) {
				LightFragmentInjector.setAppRouter(lightFragment, appRouterProvider.get());
				LightFragmentInjector.setAnalytics(lightFragment, newAnalytics());
				return lightFragment;
			}

			@Override
			public void inject(final LightFragment fragment) {
				injectFragment(fragment);
			}
		}

		private final class LightFragmentSubcomponentBuilder extends LightFragmentSubcomponent.Builder {
			private LightFragment fragment;

			@Override
			public LightFragmentSubcomponent build() {
				if (fragment == null) {
					throw new IllegalStateException(LightFragment.class.getCanonicalName() + " must be set");
				}
				return new LightFragmentSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(final LightFragment lightFragment) {
				this.fragment = Preconditions.checkNotNull(lightFragment);
			}
		}
	}

	private final class PermissionsSubcomponentBuilder extends PermissionsSubcomponent.PermissionsSubcomponentBuilder {
		private PermissionsActivity activity;

		@Override
		public PermissionsSubcomponent build() {
			if (activity == null) {
				throw new IllegalStateException(PermissionsActivity.class.getCanonicalName() + " must be set");
			}
			return new PermissionsSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(final PermissionsActivity permissionsActivity) {
			this.activity = Preconditions.checkNotNull(permissionsActivity);
		}
	}

	/**
	 * Injects only the shared router; unlike RootActivity, PermissionsActivity receives no
	 * Analytics.
	 */
	private final class PermissionsSubcomponentImpl implements PermissionsSubcomponent {
		private PermissionsSubcomponentImpl(PermissionsSubcomponentBuilder permissionsSubcomponentBuilder) {

		}

		private PermissionsActivity injectActivity(PermissionsActivity permissionsActivity) {
			PermissionsActivityInjector.setAppRouter(permissionsActivity, appRouterProvider.get());
			return permissionsActivity;
		}

		@Override
		public void inject(final PermissionsActivity activity) {
			injectActivity(activity);
		}
	}

	/**
	 * A non-static inner class, so its methods use this AppComponent's providers; its own builder
	 * provider for LightTileService is created by initialize during construction.
	 */
	private final class TileServiceSubcomponentFactory implements LightTileService.ApplicationListener {
		private Provider<TileServiceSubcomponent.Builder> tileServiceSubcomponentBuilderProvider;

		private TileServiceSubcomponentFactory() {
			initialize();
		}

		/**
		 * Two entries: the outer foreground builder provider plus this class's tile builder
		 * provider, whereas the outer serviceMap has only the first.
		 */
		private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>> serviceMap() {
			return MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(
					2).put(ForegroundService.class,
					(Provider) foregroundSubcomponentBuilderProvider)
					.put(LightTileService.class, (Provider) tileServiceSubcomponentBuilderProvider)
					.build();
		}

		private void initialize() {
			this.tileServiceSubcomponentBuilderProvider = new Provider<TileServiceSubcomponent.Builder>() {
				@Override
				public TileServiceSubcomponent.Builder get() {
					return new TileServiceSubcomponentBuilder();
				}
			};
		}

		/**
		 * activityInjectors, fragmentInjectors and broadcastReceiverInjectors resolve to the outer
		 * component's methods, but serviceInjectors resolves to this class's own method, because
		 * Java picks the innermost class that declares a method of that name; that is how the tile
		 * service gets registered.
		 */
		private CoreApplication injectApplication(CoreApplication contextApplication) {
			CoreApplicationInjector.setActivityInjector(contextApplication, activityInjectors());
			CoreApplicationInjector.setFragmentInjector(contextApplication, fragmentInjectors());
			CoreApplicationInjector.setServiceInjector(contextApplication, serviceInjectors());
			CoreApplicationInjector.setReceiverInjector(contextApplication, broadcastReceiverInjectors());
			return contextApplication;
		}

		@Override
		public void onApplicationCreated(CoreApplication app) {
			injectApplication(app);
		}

		/**
		 * Built from the two-entry map above; each call yields a new dispatcher.
		 */
		public DispatchingAndroidInjector<Service> serviceInjectors() {
			return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(serviceMap());
		}

		private final class TileServiceSubcomponentBuilder extends TileServiceSubcomponent.Builder {
			private LightTileService service;

			@Override
			public TileServiceSubcomponent build() {
				if (service == null) {
					throw new IllegalStateException(LightTileService.class.getCanonicalName() + " must be set");
				}
				return new TileServiceSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(final LightTileService lightTileService) {
				this.service = Preconditions.checkNotNull(lightTileService);
			}
		}

		private final class TileServiceSubcomponentImpl implements TileServiceSubcomponent {
			private TileServiceSubcomponentImpl(TileServiceSubcomponentBuilder tileServiceSubcomponentBuilder) {

			}

			private LightTileService injectService(LightTileService service) {
				// Like ForegroundService, the tile service receives the shared router through a
				// setter named setController, so both services drive the same router instance the
				// UI uses.
				LightTileServiceInjector.setController(service, appRouterProvider.get());
				return service;
			}

			@Override
			public void inject(final LightTileService service) {
				injectService(service);
			}
		}
	}

	private final class ForegroundSubcomponentBuilder extends ForegroundSubcomponent.ForegroundSubcomponentBuilder {
		private ForegroundService service;

		@Override
		public ForegroundSubcomponent build() {
			if (service == null) {
				throw new IllegalStateException(ForegroundService.class.getCanonicalName() + " must be set");
			}
			return new ForegroundSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(final ForegroundService foregroundService) {
			this.service = Preconditions.checkNotNull(foregroundService);
		}
	}

	private final class ForegroundSubcomponentImpl implements ForegroundSubcomponent {
		private ForegroundSubcomponentImpl(ForegroundSubcomponentBuilder foregroundSubcomponentBuilder) {

		}

		private ForegroundService injectService(ForegroundService service) {
			// Each injected service gets a new child component, but the router is the single
			// memoized instance.
			ForegroundServiceInjector.setController(service, appRouterProvider.get());
			return service;
		}

		@Override
		public void inject(final ForegroundService service) {
			injectService(service);
		}
	}

	private final class WidgetSubcomponentBuilder extends WidgetSubcomponent.WidgetSubcomponentBuilder {
		private WidgetProviderButton button;

		@Override
		public WidgetSubcomponent build() {
			if (button == null) {
				throw new IllegalStateException(WidgetProviderButton.class.getCanonicalName() + " must be set");
			}
			return new WidgetSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(final WidgetProviderButton widgetProvider) {
			this.button = Preconditions.checkNotNull(widgetProvider);
		}
	}

	/**
	 * The widget receives three shared memoized instances and no Analytics; each injection builds
	 * a new child component that still sees the same router, preferences and flash controller.
	 */
	private final class WidgetSubcomponentImpl implements WidgetSubcomponent {
		private WidgetSubcomponentImpl(WidgetSubcomponentBuilder widgetSubcomponentBuilder) {

		}

		private WidgetProviderButton injectButton(WidgetProviderButton widgetProviderButton){
			WidgetProviderButtonInjector.setAppRouter(widgetProviderButton, appRouterProvider.get());
			WidgetProviderButtonInjector.setPreferences(widgetProviderButton, preferencesProvider.get());
			WidgetProviderButtonInjector.setFlashController(widgetProviderButton, flashControllerProvider.get());
			return widgetProviderButton;
		}

		@Override
		public void inject(final WidgetProviderButton button) {
			injectButton(button);
		}
	}
}
