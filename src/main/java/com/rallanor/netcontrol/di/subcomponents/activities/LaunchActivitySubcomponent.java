/*
 * Dagger Android injector for LaunchActivity; its abstract Builder is extended by generated code
 * to create the subcomponent that injects it.
 */
package com.rallanor.netcontrol.di.subcomponents.activities;

import com.rallanor.netcontrol.ui.activities.LaunchActivity;

import dagger.android.AndroidInjector;

public interface LaunchActivitySubcomponent extends AndroidInjector<LaunchActivity>
{
  public static abstract class Builder extends AndroidInjector.Builder<LaunchActivity>
  {
  }
}
