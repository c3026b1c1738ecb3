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

import java.util.Collections;
import java.util.Map;

public final class AppComponent implements ApplicationInjector {
	private Context context;

	private f5.a_2<ModeStore> modeStoreProvider;

	private NavigationHelper navigationHelper;

	private f5.a_2<LightRepository> lightRepositoryProvider;

	private f5.a_2<Context> contextProvider;

	private f5.a_2<RootSubcomponent.RootSubcomponentBuilder> rootSubcomponentBuilderProvider;

	private f5.a_2<AppRouter> appRouterProvider;

	private f5.a_2<PermissionsSubcomponent.PermissionsSubcomponentBuilder> permissionsSubcomponentBuilderProvider;

	private f5.a_2<Preferences> preferencesProvider;

	private f5.a_2<ForegroundSubcomponent.ForegroundSubcomponentBuilder> foregroundSubcomponentBuilderProvider;

	private f5.a_2<FlashController> flashControllerProvider;

	private f5.a_2<r4.d_2> dispatcherProvider;

	private f5.a_2<WidgetSubcomponent.WidgetSubcomponentBuilder> widgetSubcomponentBuilderProvider;

	private AppComponent(AppComponentBuilder appComponentBuilder) {
		initialize(appComponentBuilder);
	}

	public static ApplicationInjector.Builder builder() {
		return new AppComponentBuilder();
	}

	private o4.c_2<Activity> activityInjectors() {
		return o4.d_2.a(activityMap());
	}

	private o4.c_2<BroadcastReceiver> broadcastReceiverInjectors() {
		return o4.d_2.a(broadcastReceiverMap());
	}

	/**
	 * Always empty at application level. LightFragment and MainFragment are only registered in
	 * RootSubcomponentImpl's map, which each RootActivity receives during its own injection.
	 */
	private o4.c_2<j0.d_2> fragmentInjectors() {
		return o4.d_2.a(Collections.emptyMap());
	}

	private o4.c_2<Service> serviceInjectors() {
		return o4.d_2.a(serviceMap());
	}

	/**
	 * Builds a new Analytics on every call, so every activity and fragment that is injected gets
	 * its own instance bound to the application context.
	 */
	private Analytics newSettingsHelper() {
		return new Analytics(context);
	}

	// Builder providers are stored under the generic injector factory type, hence the raw casts.
	private Map<Class<? extends Activity>, f5.a_2<o4.b_2.b_3<? extends Activity>>> activityMap() {
		return q4.e_2.<Class<? extends Activity>, f5.a_2<o4.b_2.b_3<? extends Activity>>>b(2).c(RootActivity.class, (f5.a_2) rootSubcomponentBuilderProvider).c(
				PermissionsActivity.class, (f5.a_2) permissionsSubcomponentBuilderProvider).a();
	}

	private Map<Class<? extends Service>, f5.a_2<o4.b_2.b_3<? extends Service>>> serviceMap() {
		return Collections.singletonMap(ForegroundService.class, (f5.a_2) foregroundSubcomponentBuilderProvider);
	}

	private Map<Class<? extends BroadcastReceiver>, f5.a_2<o4.b_2.b_3<? extends BroadcastReceiver>>> broadcastReceiverMap() {
		return Collections.singletonMap(WidgetProviderButton.class, (f5.a_2) widgetSubcomponentBuilderProvider);
	}

	/**
	 * Order matters here: each provider is passed as an argument when the next one is made, so
	 * contextProvider must be set before anything that takes it, dispatcherProvider before
	 * flashControllerProvider, and preferences, navigationHelper, lightRepository and
	 * flashController before appRouterProvider. Moving a line up would hand a null field to the
	 * module method.
	 */
	private void initialize(final AppComponentBuilder appComponentBuilder) {
		// The four builder providers come first because activityMap(), serviceMap() and
		// broadcastReceiverMap() read these fields each time they are called.
		this.rootSubcomponentBuilderProvider = new f5.a_2<RootSubcomponent.RootSubcomponentBuilder>() {
			@Override
			public RootSubcomponent.RootSubcomponentBuilder get() {
				return new RootSubcomponentBuilder();
			}
		};
		this.permissionsSubcomponentBuilderProvider = new f5.a_2<PermissionsSubcomponent.PermissionsSubcomponentBuilder>() {
			@Override
			public PermissionsSubcomponent.PermissionsSubcomponentBuilder get() {
				return new PermissionsSubcomponentBuilder();
			}
		};
		this.foregroundSubcomponentBuilderProvider = new f5.a_2<ForegroundSubcomponent.ForegroundSubcomponentBuilder>() {
			@Override
			public ForegroundSubcomponent.ForegroundSubcomponentBuilder get() {
				return new ForegroundSubcomponentBuilder();
			}
		};
		this.widgetSubcomponentBuilderProvider = new f5.a_2<WidgetSubcomponent.WidgetSubcomponentBuilder>() {
			@Override
			public WidgetSubcomponent.WidgetSubcomponentBuilder get() {
				return new WidgetSubcomponentBuilder();
			}
		};
		this.contextProvider = q4.d_2.a(appComponentBuilder.context);
		this.preferencesProvider = q4.b_2.a(PreferencesModule.providePreferences(contextProvider));
		this.navigationHelper = NavigationHelper.create(contextProvider);
		this.lightRepositoryProvider = q4.b_2.a(ControllerModule.provideLightRepository(contextProvider));
		this.dispatcherProvider = q4.b_2.a(DispatchModule.provideDispatcher());
		this.flashControllerProvider = q4.b_2.a(StoreModule.provideFlashController(contextProvider, dispatcherProvider));
		this.appRouterProvider =
				q4.b_2.a(
						ServiceModule.provideAppRouter(contextProvider, preferencesProvider, navigationHelper, lightRepositoryProvider, flashControllerProvider));
		// newSettingsHelper() reads this field, so it has to be set before any inject call; the
		// constructor guarantees that by running initialize first.
		this.context = appComponentBuilder.context;
		this.modeStoreProvider = q4.b_2.a(ThemeModule.provideModeStore());
	}

	/**
	 * Every injector is created fresh from the current builder-provider fields. Each map lists a
	 * fixed set of classes: two activities, one service and one receiver.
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
	 * Reached only through builder(); build() fails with IllegalStateException if context(...) was
	 * never called, so no component exists without a Context.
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
			this.context = q4.f_2.a(context);
			return this;
		}
	}

	/**
	 * build() throws IllegalStateException unless setActivity was called first; every builder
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
		public void setActivity(final RootActivity rootActivity) {
			this.activity = q4.f_2.a(rootActivity);
		}
	}

	/**
	 * One instance is made per RootActivity. Its fragment builder providers are created in
	 * initialize, and fragmentMap() reads them on each call.
	 */
	private final class RootSubcomponentImpl implements RootSubcomponent {
		private f5.a_2<LightFragmentSubcomponent.Builder> lightFragmentSubcomponentBuilderProvider;

		private f5.a_2<MainFragmentSubcomponent.Builder> mainFragmentSubcomponentBuilderProvider;

		private RootSubcomponentImpl(RootSubcomponentBuilder rootSubcomponentBuilder) {
			initialize(rootSubcomponentBuilder);
		}

		private o4.c_2<j0.d_2> fragmentInjectors() {
			return o4.d_2.a(fragmentMap());
		}

		private Map<Class<? extends j0.d_2>, f5.a_2<o4.b_2.b_3<? extends j0.d_2>>> fragmentMap() {
			return q4.e_2.<Class<? extends j0.d_2>, f5.a_2<o4.b_2.b_3<? extends j0.d_2>>>b(2).c(LightFragment.class,
					(f5.a_2) lightFragmentSubcomponentBuilderProvider).c(MainFragment.class, (f5.a_2) mainFragmentSubcomponentBuilderProvider).a();
		}

		private void initialize(final RootSubcomponentBuilder rootSubcomponentBuilder) {
			this.lightFragmentSubcomponentBuilderProvider = new f5.a_2<LightFragmentSubcomponent.Builder>() {
				@Override
				public LightFragmentSubcomponent.Builder get() {
					return new LightFragmentSubcomponentBuilder();
				}
			};
			this.mainFragmentSubcomponentBuilderProvider = new f5.a_2<MainFragmentSubcomponent.Builder>() {
				@Override
				public MainFragmentSubcomponent.Builder get() {
					return new MainFragmentSubcomponentBuilder();
				}
			};
		}

		/**
		 * The fragment injector is set together with the router and analytics, so the activity can
		 * inject its LightFragment and MainFragment children through it.
		 */
		private RootActivity injectActivity(RootActivity flashActivity) {
			RootActivityInjector.setFragmentInjector(flashActivity, fragmentInjectors());
			RootActivityInjector.setAppRouter(flashActivity, appRouterProvider.get());
			RootActivityInjector.setAnalytics(flashActivity, newSettingsHelper());
			return flashActivity;
		}

		@Override
		public void inject(final RootActivity activity) {
			injectActivity(activity);
		}

		/**
		 * Keeps no state of its own; the builder argument is ignored. Every dependency is read
		 * from the enclosing AppComponent when inject runs.
		 */
		private final class MainFragmentSubcomponentImpl implements MainFragmentSubcomponent {
			private MainFragmentSubcomponentImpl(MainFragmentSubcomponentBuilder mainFragmentSubcomponentBuilder) {

			}

			/**
			 * Only the analytics object is created fresh here. The other four values come from the
			 * component-level providers.
			 */
			private MainFragment injectFragment(MainFragment mainFragment) {
				MainFragmentInjector.setAnalytics(mainFragment, newSettingsHelper());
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
			public void setFragment(final MainFragment mainFragment) {
				this.fragment = q4.f_2.a(mainFragment);
			}
		}

		private final class LightFragmentSubcomponentImpl implements LightFragmentSubcomponent {
			private LightFragmentSubcomponentImpl(LightFragmentSubcomponentBuilder lightFragmentSubcomponentBuilder) {

			}

			private LightFragment injectFragment(LightFragment flashFragment) {
				LightFragmentInjector.setAppRouter(flashFragment, appRouterProvider.get());
				LightFragmentInjector.setAnalytics(flashFragment, newSettingsHelper());
				return flashFragment;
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
			public void setFragment(final LightFragment lightFragment) {
				this.fragment = q4.f_2.a(lightFragment);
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
		public void setActivity(final PermissionsActivity permissionsActivity) {
			this.activity = q4.f_2.a(permissionsActivity);
		}
	}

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
	 * A new instance is created on every tileServiceFactory() call, each with its own tile builder
	 * provider. It registers LightTileService alongside ForegroundService, which the plain inject
	 * path does not.
	 */
	private final class TileServiceSubcomponentFactory implements LightTileService.ApplicationListener {
		private f5.a_2<TileServiceSubcomponent.Builder> tileServiceSubcomponentBuilderProvider;

		private TileServiceSubcomponentFactory() {
			initialize();
		}

		/**
		 * The ForegroundService entry shares the outer component's builder provider, so both
		 * service maps build ForegroundService subcomponents the same way.
		 */
		private Map<Class<? extends Service>, f5.a_2<o4.b_2.b_3<? extends Service>>> serviceMap() {
			return q4.e_2.<Class<? extends Service>, f5.a_2<o4.b_2.b_3<? extends Service>>>b(
					2).c(ForegroundService.class,
					(f5.a_2) foregroundSubcomponentBuilderProvider)
					.c(LightTileService.class, (f5.a_2) tileServiceSubcomponentBuilderProvider)
					.a();
		}

		private void initialize() {
			this.tileServiceSubcomponentBuilderProvider = new f5.a_2<TileServiceSubcomponent.Builder>() {
				@Override
				public TileServiceSubcomponent.Builder get() {
					return new TileServiceSubcomponentBuilder();
				}
			};
		}

		/**
		 * activityInjectors, fragmentInjectors and broadcastReceiverInjectors resolve to the
		 * enclosing AppComponent. serviceInjectors resolves to this class's own method, because
		 * Java looks up a method name in the innermost class that declares it. As a result, the
		 * service map here has two entries, not one.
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
		 * If this method is renamed or removed, the call above silently binds to
		 * AppComponent.serviceInjectors(), and LightTileService would no longer be injectable.
		 */
		public o4.c_2<Service> serviceInjectors() {
			return o4.d_2.a(serviceMap());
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
			public void setService(final LightTileService lightTileService) {
				this.service = q4.f_2.a(lightTileService);
			}
		}

		private final class TileServiceSubcomponentImpl implements TileServiceSubcomponent {
			private TileServiceSubcomponentImpl(TileServiceSubcomponentBuilder tileServiceSubcomponentBuilder) {

			}

			/**
			 * The service receives the router through a setter named setController; nothing else
			 * is injected.
			 */
			private LightTileService injectService(LightTileService service) {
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
		public void setService(final ForegroundService foregroundService) {
			this.service = q4.f_2.a(foregroundService);
		}
	}

	private final class ForegroundSubcomponentImpl implements ForegroundSubcomponent {
		private ForegroundSubcomponentImpl(ForegroundSubcomponentBuilder foregroundSubcomponentBuilder) {

		}

		private ForegroundService injectService(ForegroundService service) {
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
		public void setButton(final WidgetProviderButton widgetProvider) {
			this.button = q4.f_2.a(widgetProvider);
		}
	}

	private final class WidgetSubcomponentImpl implements WidgetSubcomponent {
		private WidgetSubcomponentImpl(WidgetSubcomponentBuilder widgetSubcomponentBuilder) {

		}

		/**
		 * Only the router, preferences and flash controller are set. The widget gets no analytics
		 * object.
		 */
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
