/*
 * Static setters that put a fragment injector and a SnappyStore into HomeActivity's
 * package-visible fields. Each is a plain assignment, so calling one again replaces the earlier
 * value.
 */
package com.rallanor.netcontrol.ui.activities;

import android.support.v4.app.Fragment;

import com.rallanor.netcontrol.apps.SnappyStore;

import dagger.android.DispatchingAndroidInjector;

/**
 * Field setters for HomeActivity.
 */
public final class HomeActivityInjector {
  public static void setSupportFragmentInjector(HomeActivity activity, DispatchingAndroidInjector<Fragment> injector) {
    activity.supportFragmentInjector = injector;
  }

  public static void setPreferences(HomeActivity activity, SnappyStore preferences) {
    activity.preferences = preferences;
  }
}
