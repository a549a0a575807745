/*
 * Dagger Android injector for AboutActivity; its Builder lets the generated component create a
 * subcomponent that injects each activity.
 */
package com.rallanor.netcontrol.di.subcomponents.activities;

import com.rallanor.netcontrol.ui.activities.AboutActivity;

import dagger.android.AndroidInjector;

public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity>
{
  public static abstract class Builder extends AndroidInjector.Builder<AboutActivity>
  {
  }
}
