/*
 * Dagger Android injector for MobileDataFragment; its Builder lets the generated component create
 * a subcomponent that injects each fragment instance.
 */
package com.rallanor.netcontrol.di.subcomponents.fragments;

import com.rallanor.netcontrol.ui.fragments.MobileDataFragment;

import dagger.android.AndroidInjector;

public interface MobileDataFragmentSubcomponent extends AndroidInjector<MobileDataFragment>
{
  public static abstract class Builder extends AndroidInjector.Builder<MobileDataFragment>
  {
  }
}
