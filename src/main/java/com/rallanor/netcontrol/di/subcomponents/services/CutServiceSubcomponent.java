/*
 * Dagger Android injector for CutService; the generated component builds this subcomponent through
 * Builder to inject the service instance.
 */
package com.rallanor.netcontrol.di.subcomponents.services;

import com.rallanor.netcontrol.background.services.CutService;

import dagger.android.AndroidInjector;

public interface CutServiceSubcomponent extends AndroidInjector<CutService>
{
  public static abstract class Builder extends AndroidInjector.Builder<CutService>
  {
  }
}
