/*
 * Hand-wired Dagger component for the storage layer, built with a DatabaseModule. It injects a DB
 * handle into SnappyStore and the cached SnappyStore into AppListLoader and CutController. Both
 * providers are wrapped in DoubleCheck, so each object is created on first use and then reused for
 * the life of this component.
 */
package com.rallanor.netcontrol.injection;

import com.rallanor.netcontrol.apps.AppListLoader;
import com.rallanor.netcontrol.apps.AppListLoaderInjector;
import com.rallanor.netcontrol.apps.CutController;
import com.rallanor.netcontrol.apps.CutControllerInjector;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.apps.StoreBinder;
import com.rallanor.netcontrol.di.modules.AppCacheProvider;
import com.rallanor.netcontrol.di.modules.DatabaseModule;
import com.rallanor.netcontrol.di.modules.DatabaseProvider;
import com.snappydb.DB;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class StorageComponent implements StorageInjector {

	private Provider<DB> dbProvider;

	private Provider<SnappyStore> appDataProvider;

	private StorageComponent(Builder builder) {
		initialize(builder);
	}

	public static Builder builder() {
		return new Builder();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// The DB is cached per component, so every SnappyStore injected by this component is bound
		// to the same handle.
		this.dbProvider = DoubleCheck.provider(DatabaseProvider.create(builder.databaseModule));
		// This cache is separate from AppComponent's, because each component wraps its own
		// provider in DoubleCheck.
		this.appDataProvider = DoubleCheck.provider(AppCacheProvider.create(builder.databaseModule));
	}

	@Override
	public void inject(SnappyStore appData) {
		injectAppData(appData);
	}

	@Override
	public void inject(AppListLoader object) {
		injectAppListLoader(object);
	}

	@Override
	public void inject(CutController object) {
		injectCutController(object);
	}

	/**
	 * The store passed in receives the DB; the store handed to loaders and controllers comes from
	 * appDataProvider and is not necessarily this object.
	 */
	private SnappyStore injectAppData(SnappyStore instance) {
		StoreBinder.setDb(instance, dbProvider.get());
		return instance;
	}

	private AppListLoader injectAppListLoader(AppListLoader instance) {
		AppListLoaderInjector.injectAppCache(instance, appDataProvider.get());
		return instance;
	}

	private CutController injectCutController(CutController instance) {
		CutControllerInjector.injectCache(instance, appDataProvider.get());
		return instance;
	}

	public static final class Builder {
		private DatabaseModule databaseModule;

		private Builder() {
		}

		/**
		 * databaseModule is mandatory. Without it this throws IllegalStateException.
		 */
		public StorageInjector build() {
			// Checked here so that initialize never passes a null module to the provider
			// factories.
			if (databaseModule == null) {
				throw new IllegalStateException(
						DatabaseModule.class.getCanonicalName() + " must be set");
			}
			return new StorageComponent(this);
		}

		public Builder databaseModule(DatabaseModule databaseModule) {
			this.databaseModule = Preconditions.checkNotNull(databaseModule);
			return this;
		}
	}
}
