package com.rallanor.netcontrol.ui.activities;

import android.support.v4.app.Fragment;

import com.rallanor.netcontrol.apps.SnappyStore;

import dagger.android.DispatchingAndroidInjector;

/**
 * Field setters for HomeActivity. setRepository fills the field named preferences.
 */
public final class HomeActivityInjector {
  public static void setFragmentProvider(HomeActivity activity, DispatchingAndroidInjector<Fragment> injector) {
    activity.supportFragmentInjector = injector;
  }

  public static void setRepository(HomeActivity activity, SnappyStore repository) {
    activity.preferences = repository;
  }
}
