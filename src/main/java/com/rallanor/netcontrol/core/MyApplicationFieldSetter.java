/*
 * Static setters that write MyApplication's four package-private dispatcher fields from outside
 * the class; they work only because this class shares that package. Each call overwrites the
 * field, and MyApplication's injector methods return the value last set.
 */
package com.rallanor.netcontrol.core;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;

import dagger.android.DispatchingAndroidInjector;

//sets the injected dispatchers on MyApplication
public final class MyApplicationFieldSetter {
    public static void setActivityInjector(MyApplication instance, DispatchingAndroidInjector<Activity> value) {
        instance.activityInjector = value;
    }

    public static void setServiceInjector(MyApplication instance, DispatchingAndroidInjector<Service> value) {
        instance.serviceInjector = value;
    }

    public static void setFragmentInjector(MyApplication instance, DispatchingAndroidInjector<Fragment> value) {
        instance.fragmentInjector = value;
    }

    public static void setReceiverInjector(MyApplication instance, DispatchingAndroidInjector<BroadcastReceiver> value) {
        instance.receiverInjector = value;
    }
}
