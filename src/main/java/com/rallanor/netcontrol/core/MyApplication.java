/*
 * Sets up the app process: it keeps the application context in a static field, builds the storage
 * injector and the app injector from one shared DatabaseModule, then applies the stored language.
 * The storage injector is kept statically and handed out by getComponent. The app injector fills
 * this object's four dispatcher fields, which the Has*Injector methods return. Components that
 * inject themselves through dagger.android get their injector from these methods, so they work
 * only after onCreate has run. Before that, getComponent and all four injector methods return
 * null.
 */
package com.rallanor.netcontrol.core;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;

import com.rallanor.netcontrol.apps.LocaleUtils;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.apps.Utils;
import com.rallanor.netcontrol.di.modules.DatabaseModule;
import com.rallanor.netcontrol.injection.AppComponent;
import com.rallanor.netcontrol.injection.StorageComponent;
import com.rallanor.netcontrol.injection.StorageInjector;

import java.util.Locale;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.HasServiceInjector;

/**
 * Builds the storage and app injectors from one DatabaseModule, then applies the stored language.
 */
public class MyApplication extends Application implements HasActivityInjector, HasServiceInjector,
        HasFragmentInjector, HasBroadcastReceiverInjector {
    /**
     * Set in onCreate from getApplicationContext, so it outlives any single activity; it stays
     * null until the application is created.
     */
    public static Context appContext;

    private static StorageInjector component;

    /**
     * These four fields have no access modifier, so code in this package such as
     * MyApplicationFieldSetter can write them from outside the class.
     */
    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<Service> serviceInjector;
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    DispatchingAndroidInjector<BroadcastReceiver> receiverInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // One module instance feeds both components, so the storage injector and the app injector
        // share whatever that module provides.
        final DatabaseModule databaseModule = new DatabaseModule(this);
        component = StorageComponent.builder().databaseModule(databaseModule).build();
        AppComponent.builder().databaseModule(databaseModule).build().inject(this);

        // "default" means the system language; the services compare with this locale, and their
        // toasts read the application's resources.
        final String language = new SnappyStore().getChosenLanguage();
        // Any other stored value is taken as a language code. For example, "fr" becomes new
        // Locale("fr"), and getLanguage then passes "fr" on to Utils.
        final Locale locale = "default".equals(language) ? Locale.getDefault() : new Locale(language);
        LocaleUtils.setLocale(locale);
        Utils.setLocale(this, locale.getLanguage());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the framework has handled the change, passing the new configuration to
        // LocaleUtils so the chosen language can be applied again.
        LocaleUtils.applyLocaleLegacy(this, newConfig);
    }

    /**
     * Returns null until onCreate has built the component.
     */
    public static StorageInjector getComponent() {
        return component;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return receiverInjector;
    }
}
