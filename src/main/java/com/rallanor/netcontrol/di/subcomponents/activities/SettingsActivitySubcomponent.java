/*
 * Dagger Android injector for SettingsActivity; the generated component builds this subcomponent
 * through Builder whenever an activity is injected.
 */
package com.rallanor.netcontrol.di.subcomponents.activities;

import com.rallanor.netcontrol.ui.activities.SettingsActivity;

import dagger.android.AndroidInjector;

public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity>
{
  public static abstract class Builder extends AndroidInjector.Builder<SettingsActivity>
  {
  }
}
