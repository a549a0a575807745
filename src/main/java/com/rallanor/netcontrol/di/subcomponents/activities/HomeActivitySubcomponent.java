/*
 * Dagger Android injector for HomeActivity; the generated component uses its Builder to make a
 * subcomponent per injected activity.
 */
package com.rallanor.netcontrol.di.subcomponents.activities;

import com.rallanor.netcontrol.ui.activities.HomeActivity;

import dagger.android.AndroidInjector;

public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity>
{
  public static abstract class Builder extends AndroidInjector.Builder<HomeActivity>
  {
  }
}
