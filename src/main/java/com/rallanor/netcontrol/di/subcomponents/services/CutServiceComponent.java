package com.rallanor.netcontrol.di.subcomponents.services;

import com.rallanor.netcontrol.background.services.CutService;

import dagger.android.AndroidInjector;

/**
 * Subcomponent that injects CutService; its builder takes the service instance.
 */
public abstract interface CutServiceComponent extends AndroidInjector<CutService>
{
  public static abstract class CutServiceSubcomponent extends AndroidInjector.Builder<CutService>
  {
  }
}
