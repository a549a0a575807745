/*
 * Static setter that assigns a SnappyStore to SettingsActivity's package-visible repository field.
 */
package com.rallanor.netcontrol.ui.activities;

import com.rallanor.netcontrol.apps.SnappyStore;

public final class SettingsActivityInjector {
  public static void setRepository(SettingsActivity activity, SnappyStore repository) {
    activity.repository = repository;
  }
}
