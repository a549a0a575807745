/*
 * Dagger Android injector for WifiFragment; the generated component uses its Builder to make a
 * subcomponent that injects the fragment.
 */
package com.rallanor.netcontrol.di.subcomponents.fragments;

import com.rallanor.netcontrol.ui.fragments.WifiFragment;

import dagger.android.AndroidInjector;

public interface WifiFragmentSubcomponent extends AndroidInjector<WifiFragment>
{
  public static abstract class Builder extends AndroidInjector.Builder<WifiFragment>
  {
  }
}
