/*
 * Static setter that assigns a SnappyStore to LaunchActivity's package-visible preferences field,
 * replacing any earlier value.
 */
package com.rallanor.netcontrol.ui.activities;

import com.rallanor.netcontrol.apps.SnappyStore;

public final class LaunchActivityInjector {
  public static void setPreferences(LaunchActivity activity, SnappyStore preferences) {
    activity.preferences = preferences;
  }
}
