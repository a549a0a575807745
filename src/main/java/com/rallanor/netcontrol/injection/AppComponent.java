/*
 * Hand-wired Dagger component that injects the application object and, through per-class
 * subcomponents, its activities, one service, one boot receiver and two support-library fragments.
 * A caller builds it with a DatabaseModule and then calls inject(MyApplication), which hands four
 * DispatchingAndroidInjector instances to the application. Each dispatcher maps a concrete class
 * to a provider of a subcomponent builder. When an instance is injected through a dispatcher, that
 * builder is seeded with the instance and built, and its inject method pushes dependencies in
 * through static setter helpers. The subcomponents that set a store all read the same cached
 * SnappyStore from appDataProvider.
 */
package com.rallanor.netcontrol.injection;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;

import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.background.services.CutService;
import com.rallanor.netcontrol.background.services.CutServiceFieldSetter;
import com.rallanor.netcontrol.background.systembroadcasts.BootCompletedReceiver;
import com.rallanor.netcontrol.background.systembroadcasts.BootReceiverFieldSetter;
import com.rallanor.netcontrol.core.MyApplication;
import com.rallanor.netcontrol.core.MyApplicationFieldSetter;
import com.rallanor.netcontrol.di.modules.AppCacheProvider;
import com.rallanor.netcontrol.di.modules.DatabaseModule;
import com.rallanor.netcontrol.di.subcomponents.activities.AboutActivitySubcomponent;
import com.rallanor.netcontrol.di.subcomponents.activities.HomeActivitySubcomponent;
import com.rallanor.netcontrol.di.subcomponents.activities.LaunchActivitySubcomponent;
import com.rallanor.netcontrol.di.subcomponents.activities.SettingsActivitySubcomponent;
import com.rallanor.netcontrol.di.subcomponents.fragments.MobileDataFragmentSubcomponent;
import com.rallanor.netcontrol.di.subcomponents.fragments.WifiFragmentSubcomponent;
import com.rallanor.netcontrol.di.subcomponents.receivers.BootCompletedReceiverSubcomponent;
import com.rallanor.netcontrol.di.subcomponents.services.CutServiceSubcomponent;
import com.rallanor.netcontrol.ui.activities.AboutActivity;
import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.activities.HomeActivityInjector;
import com.rallanor.netcontrol.ui.activities.LaunchActivity;
import com.rallanor.netcontrol.ui.activities.LaunchActivityInjector;
import com.rallanor.netcontrol.ui.activities.SettingsActivity;
import com.rallanor.netcontrol.ui.activities.SettingsActivityInjector;
import com.rallanor.netcontrol.ui.fragments.MobileDataFragment;
import com.rallanor.netcontrol.ui.fragments.MobileDataFragmentInjector;
import com.rallanor.netcontrol.ui.fragments.WifiFragment;
import com.rallanor.netcontrol.ui.fragments.WifiFragmentInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * Only inject(MyApplication) is exposed here; every other injector is reached through the
 * dispatchers it installs, and the private constructor makes Builder the only way to obtain one.
 */
public final class AppComponent implements ApplicationInjector {

	/**
	 * Each of these eight fields returns a new, unseeded subcomponent builder on every get(); they
	 * are assigned once in initialize and never reassigned.
	 */
	private Provider<AboutActivitySubcomponent.Builder> aboutProvider;
	private Provider<HomeActivitySubcomponent.Builder> homeProvider;
	private Provider<LaunchActivitySubcomponent.Builder> launchProvider;
	private Provider<SettingsActivitySubcomponent.Builder> settingsProvider;
	private Provider<CutServiceSubcomponent.Builder> cutServiceProvider;
	private Provider<BootCompletedReceiverSubcomponent.Builder> bootReceiverProvider;
	/**
	 * These two fragment builders are in no top-level map; they are reached only through the
	 * dispatcher that HomeActivitySubcomponentImpl installs on HomeActivity.
	 */
	private Provider<MobileDataFragmentSubcomponent.Builder> mobileDataProvider;
	private Provider<WifiFragmentSubcomponent.Builder> wifiProvider;

	/**
	 * Wrapped in DoubleCheck, so the first get() creates the store and later calls return that
	 * same object, shared by the home, launch and settings activities, CutService, the boot
	 * receiver and both fragments.
	 */
	private Provider<SnappyStore> appDataProvider;

	/**
	 * Reached only from Builder.build(), which has already checked that databaseModule is set.
	 */
	private AppComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	// The builder providers are stored as injector factories, hence the raw casts.
	private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
	activityInjectors() {
		// The size hint of 4 matches the four put calls below; a new map is built each time
		// activityInjector() runs.
		return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(4)
				.put(AboutActivity.class, (Provider) aboutProvider)
				.put(HomeActivity.class, (Provider) homeProvider)
				.put(LaunchActivity.class, (Provider) launchProvider)
				.put(SettingsActivity.class, (Provider) settingsProvider)
				.build();
	}

	/**
	 * The dispatcher picks the subcomponent by the injected object's concrete class, so an
	 * activity class not listed in the map has no factory to dispatch to and its injection fails.
	 */
	private DispatchingAndroidInjector<Activity> activityInjector() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectors());
	}

	private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
	serviceInjectors() {
		// CutService is the only entry, so this dispatcher can inject that one service class.
		return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(CutService.class, (Provider) cutServiceProvider);
	}

	private DispatchingAndroidInjector<Service> serviceInjector() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(serviceInjectors());
	}

	private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
	fragmentInjectors() {
		// No framework Fragment class is bound, so the fragment dispatcher given to the
		// application has nothing to dispatch to; the support-library fragments are handled inside
		// HomeActivitySubcomponentImpl instead.
		return Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap();
	}

	private DispatchingAndroidInjector<Fragment> fragmentInjector() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectors());
	}

	private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> receiverInjectors() {
		// BootCompletedReceiver is the single receiver class this dispatcher can inject.
		return Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>singletonMap(BootCompletedReceiver.class, (Provider) bootReceiverProvider);
	}

	private DispatchingAndroidInjector<BroadcastReceiver> receiverInjector() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(receiverInjectors());
	}

	/**
	 * Runs once per component. The builder providers hand out a new builder per get(), so each
	 * injected object gets its own seeded builder rather than sharing one.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		this.aboutProvider = new Provider<AboutActivitySubcomponent.Builder>() {
			@Override
			public AboutActivitySubcomponent.Builder get() {
				return new AboutActivitySubcomponentBuilder();
			}
		};
		this.homeProvider = new Provider<HomeActivitySubcomponent.Builder>() {
			@Override
			public HomeActivitySubcomponent.Builder get() {
				return new HomeActivitySubcomponentBuilder();
			}
		};
		this.launchProvider = new Provider<LaunchActivitySubcomponent.Builder>() {
			@Override
			public LaunchActivitySubcomponent.Builder get() {
				return new LaunchActivitySubcomponentBuilder();
			}
		};
		this.settingsProvider = new Provider<SettingsActivitySubcomponent.Builder>() {
			@Override
			public SettingsActivitySubcomponent.Builder get() {
				return new SettingsActivitySubcomponentBuilder();
			}
		};
		this.cutServiceProvider = new Provider<CutServiceSubcomponent.Builder>() {
			@Override
			public CutServiceSubcomponent.Builder get() {
				return new CutServiceSubcomponentBuilder();
			}
		};
		this.bootReceiverProvider = new Provider<BootCompletedReceiverSubcomponent.Builder>() {
			@Override
			public BootCompletedReceiverSubcomponent.Builder get() {
				return new BootCompletedReceiverSubcomponentBuilder();
			}
		};
		this.mobileDataProvider = new Provider<MobileDataFragmentSubcomponent.Builder>() {
			@Override
			public MobileDataFragmentSubcomponent.Builder get() {
				return new MobileDataFragmentSubcomponentBuilder();
			}
		};
		this.wifiProvider = new Provider<WifiFragmentSubcomponent.Builder>() {
			@Override public WifiFragmentSubcomponent.Builder get() {
				return new WifiFragmentSubcomponentBuilder();

			}
		};

		// builder.databaseModule is non-null here because Builder.build() rejects a missing module
		// before the constructor runs; the DoubleCheck wrapper makes the store a single instance
		// per component.
		this.appDataProvider =
				DoubleCheck.provider(AppCacheProvider.create(builder.databaseModule));
	}

	/**
	 * The only entry point of the component: each call builds four new dispatchers and hands them
	 * to the given application.
	 */
	@Override
	public void inject(MyApplication myApplication) {
		injectApplication(myApplication);
	}

	/**
	 * No setter depends on another; each builds its own map and dispatcher, and the returned
	 * object is the one passed in.
	 */
	private MyApplication injectApplication(MyApplication instance) {
		MyApplicationFieldSetter.setActivityInjector(instance, activityInjector());
		MyApplicationFieldSetter.setServiceInjector(instance, serviceInjector());
		MyApplicationFieldSetter.setFragmentInjector(instance, fragmentInjector());
		MyApplicationFieldSetter.setReceiverInjector(instance, receiverInjector());
		return instance;
	}

	/**
	 * Calling databaseModule(...) again replaces the earlier value, and build() may be called more
	 * than once, each time producing an independent component with its own store cache.
	 */
	public static final class Builder {
		private DatabaseModule databaseModule;

		private Builder() {
		}

		/**
		 * databaseModule is mandatory. Building without it fails with IllegalStateException instead of
		 * failing later inside a provider.
		 */
		public ApplicationInjector build() {
			if (databaseModule == null) {
				throw new IllegalStateException(DatabaseModule.class.getCanonicalName() + " must be set");
			}
			return new AppComponent(this);
		}

		public Builder databaseModule(DatabaseModule databaseModule) {
			// Preconditions.checkNotNull throws NullPointerException, so a null module is rejected
			// here and never reaches build().
			this.databaseModule = Preconditions.checkNotNull(databaseModule);
			return this;
		}
	}

	/**
	 * All eight subcomponent builders below follow this seed-then-build shape: seedInstance stores
	 * the target object, and build() or createSubcomponent() throws IllegalStateException if it
	 * was never seeded. AndroidInjector.Builder's default create(instance) performs both steps in
	 * that order.
	 */
	private final class AboutActivitySubcomponentBuilder extends AboutActivitySubcomponent.Builder {
		private AboutActivity aboutActivity;

		@Override
		public AndroidInjector<AboutActivity> build() {
			return createSubcomponent();
		}

		/**
		 * Public alongside build(), returning the narrower subcomponent type; both go through the
		 * same seeded check.
		 */
		public AboutActivitySubcomponent createSubcomponent() {
			// A builder whose seedInstance was never called fails here rather than yielding an
			// injector with no target.
			if (aboutActivity == null) {
				throw new IllegalStateException(AboutActivity.class.getCanonicalName() + " must be set");
			}
			return new AboutActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(AboutActivity activity) {
			this.aboutActivity = Preconditions.checkNotNull(activity);
		}
	}

	private final class AboutActivitySubcomponentImpl implements AboutActivitySubcomponent {

		/**
		 * Nothing from the builder is kept, and inject below sets no members.
		 */
		private AboutActivitySubcomponentImpl(AboutActivitySubcomponentBuilder builder) {}

		@Override
		public void inject(AboutActivity aboutActivity) {
			// AboutActivity has no injected members.
		}
	}

	private final class HomeActivitySubcomponentBuilder extends HomeActivitySubcomponent.Builder {
		private HomeActivity homeActivity;

		@Override
		public AndroidInjector<HomeActivity> build() {
			return createSubcomponent();
		}

		public HomeActivitySubcomponent createSubcomponent() {
			if (homeActivity == null) {
				throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
			}
			return new HomeActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(HomeActivity activity) {
			this.homeActivity = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * Unlike the other subcomponents, this one installs a second-level dispatcher for
	 * support-library fragments, so the two fragment builders are reachable only through the
	 * dispatcher set on an injected HomeActivity.
	 */
	private final class HomeActivitySubcomponentImpl implements HomeActivitySubcomponent {
		private HomeActivitySubcomponentImpl(HomeActivitySubcomponentBuilder builder) {

		}

		private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> fragmentInjectors() {
			// The size hint of 2 matches the two entries; both values are the outer component's
			// providers, so every fragment injection still gets a fresh builder.
			return MapBuilder.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>newMapBuilder(2)
					.put(MobileDataFragment.class, (Provider) mobileDataProvider)
					.put(WifiFragment.class, (Provider) wifiProvider)
					.build();
		}
		/**
		 * A new dispatcher is created on each HomeActivity injection; it is not cached on the
		 * subcomponent.
		 */
		private DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector() {
			return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectors());
		}

		@Override
		public void inject(HomeActivity homeActivity) {
			injectHomeActivity(homeActivity);
		}

		/**
		 * The only injection in this component that sets two members: a support-fragment
		 * dispatcher and the shared store.
		 */
		private HomeActivity injectHomeActivity(HomeActivity instance) {
			HomeActivityInjector.setSupportFragmentInjector(instance, fragmentInjector());
			// appDataProvider.get() returns the component-wide cached store, so this activity
			// receives the same SnappyStore object as the fragments.
			HomeActivityInjector.setPreferences(instance, appDataProvider.get());
			return instance;
		}
	}

	/**
	 * Same seeded-builder rule as the About builder: build() before seedInstance throws
	 * IllegalStateException.
	 */
	private final class LaunchActivitySubcomponentBuilder extends LaunchActivitySubcomponent.Builder {
		private LaunchActivity launchActivity;

		@Override
		public AndroidInjector<LaunchActivity> build() {
			return createSubcomponent();
		}

		public LaunchActivitySubcomponent createSubcomponent() {
			if (launchActivity == null) {
				throw new IllegalStateException(LaunchActivity.class.getCanonicalName() + " must be set");
			}
			return new LaunchActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(LaunchActivity activity) {
			this.launchActivity = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * Keeps no state; every inject call reads the same cached store from the outer component.
	 */
	private final class LaunchActivitySubcomponentImpl implements LaunchActivitySubcomponent {
		private LaunchActivitySubcomponentImpl(LaunchActivitySubcomponentBuilder builder) {}

		@Override
		public void inject(LaunchActivity launchActivity) {
			injectLaunchActivity(launchActivity);
		}

		private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
			LaunchActivityInjector.setPreferences(instance, appDataProvider.get());
			return instance;
		}
	}

	/**
	 * Rejects a null activity in seedInstance and an unseeded one in createSubcomponent, the same
	 * two checks every builder here makes.
	 */
	private final class SettingsActivitySubcomponentBuilder extends SettingsActivitySubcomponent.Builder {
		private SettingsActivity settingsActivity;

		@Override
		public AndroidInjector<SettingsActivity> build() {
			return createSubcomponent();
		}

		public SettingsActivitySubcomponent createSubcomponent() {
			if (settingsActivity == null) {
				throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
			}
			return new SettingsActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(SettingsActivity activity) {
			this.settingsActivity = Preconditions.checkNotNull(activity);
		}
	}

	private final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
		private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {}

		@Override
		public void inject(SettingsActivity settingsActivity) {
			injectSettingsActivity(settingsActivity);
		}

		/**
		 * The store is set as a repository here and as preferences on the home and launch
		 * activities, but it is one cached instance.
		 */
		private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
			SettingsActivityInjector.setRepository(instance, appDataProvider.get());
			return instance;
		}
	}

	/**
	 * Supplied by the service dispatcher whenever a CutService instance is injected; CutService is
	 * its only target type.
	 */
	private final class CutServiceSubcomponentBuilder extends CutServiceSubcomponent.Builder {
		private CutService cutService;

		@Override
		public AndroidInjector<CutService> build() {
			return createSubcomponent();
		}

		public CutServiceSubcomponent createSubcomponent() {
			if (cutService == null) {
				throw new IllegalStateException(CutService.class.getCanonicalName() + " must be set");
			}
			return new CutServiceSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(CutService cutService) {
			this.cutService = Preconditions.checkNotNull(cutService);
		}
	}

	private final class CutServiceSubcomponentImpl implements CutServiceSubcomponent {
		private CutServiceSubcomponentImpl(CutServiceSubcomponentBuilder builder) {}

		@Override
		public void inject(CutService cutService) {
			injectCutService(cutService);
		}

		/**
		 * Each injected service receives the one store cached by appDataProvider, so state changed
		 * through it is seen by the other objects this component injects.
		 */
		private CutService injectCutService(CutService instance) {
			CutServiceFieldSetter.setCutSettings(instance, appDataProvider.get());
			return instance;
		}
	}

	/**
	 * Reached through the receiver dispatcher, which takes a fresh builder for each receiver it
	 * injects.
	 */
	private final class BootCompletedReceiverSubcomponentBuilder extends BootCompletedReceiverSubcomponent.Builder {
		private BootCompletedReceiver bootCompletedReceiver;

		@Override
		public AndroidInjector<BootCompletedReceiver> build() {
			return createSubcomponent();
		}

		public BootCompletedReceiverSubcomponent createSubcomponent() {
			if (bootCompletedReceiver == null) {
				throw new IllegalStateException(BootCompletedReceiver.class.getCanonicalName() + " must be set");
			}
			return new BootCompletedReceiverSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(BootCompletedReceiver receiver) {
			this.bootCompletedReceiver = Preconditions.checkNotNull(receiver);
		}
	}

	/**
	 * Holds nothing from its builder; the receiver passed to inject is its only input.
	 */
	private final class BootCompletedReceiverSubcomponentImpl implements BootCompletedReceiverSubcomponent {
		private BootCompletedReceiverSubcomponentImpl(BootCompletedReceiverSubcomponentBuilder builder) {}

		@Override
		public void inject(BootCompletedReceiver bootCompletedReceiver) {
			injectBootCompletedReceiver(bootCompletedReceiver);
		}

		private BootCompletedReceiver injectBootCompletedReceiver(BootCompletedReceiver instance) {
			BootReceiverFieldSetter.setSettings(instance, appDataProvider.get());
			return instance;
		}
	}

	/**
	 * Registered only in HomeActivitySubcomponentImpl's support-fragment map, not in the
	 * application-level fragment map, which is empty.
	 */
	private final class MobileDataFragmentSubcomponentBuilder
			extends MobileDataFragmentSubcomponent.Builder {
		private MobileDataFragment mobileDataFragment;

		@Override
		public AndroidInjector<MobileDataFragment> build() {
			return createSubcomponent();
		}

		public MobileDataFragmentSubcomponent createSubcomponent() {
			if (mobileDataFragment == null) {
				throw new IllegalStateException(MobileDataFragment.class.getCanonicalName() + " must be set");
			}
			return new MobileDataFragmentSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(MobileDataFragment fragment) {
			this.mobileDataFragment = Preconditions.checkNotNull(fragment);
		}
	}

	/**
	 * The fragment gets the shared store through its data-provider setter; no per-fragment state
	 * is created.
	 */
	private final class MobileDataFragmentSubcomponentImpl implements MobileDataFragmentSubcomponent {
		private MobileDataFragmentSubcomponentImpl(MobileDataFragmentSubcomponentBuilder builder) {}

		@Override
		public void inject(MobileDataFragment mobileDataFragment) {
			injectMobileDataFragment(mobileDataFragment);
		}

		private MobileDataFragment injectMobileDataFragment(MobileDataFragment instance) {
			MobileDataFragmentInjector.setDataProvider(instance, appDataProvider.get());
			return instance;
		}
	}

	/**
	 * Mirrors the mobile-data builder for WifiFragment and is likewise reachable only through the
	 * HomeActivity dispatcher.
	 */
	private final class WifiFragmentSubcomponentBuilder extends WifiFragmentSubcomponent.Builder {
		private WifiFragment wifiFragment;

		@Override
		public AndroidInjector<WifiFragment> build() {
			return createSubcomponent();
		}

		public WifiFragmentSubcomponent createSubcomponent() {
			if (wifiFragment == null) {
				throw new IllegalStateException(WifiFragment.class.getCanonicalName() + " must be set");
			}
			return new WifiFragmentSubcomponentImpl(this);
		}

		/**
		 * A null fragment is rejected here with NullPointerException before any subcomponent is
		 * built.
		 */
		@Override
		public void seedInstance(WifiFragment fragment) {
			this.wifiFragment = Preconditions.checkNotNull(fragment);
		}
	}

	private final class WifiFragmentSubcomponentImpl implements WifiFragmentSubcomponent {
		private WifiFragmentSubcomponentImpl(WifiFragmentSubcomponentBuilder builder) {}

		@Override
		public void inject(WifiFragment wifiFragment) {
			injectWifiFragment(wifiFragment);
		}

		/**
		 * Returns the instance it was given after its single setter call.
		 */
		private WifiFragment injectWifiFragment(WifiFragment instance) {
			WifiFragmentInjector.setDataProvider(instance, appDataProvider.get());
			return instance;
		}
	}

}
