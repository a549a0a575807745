/*
 * Sets the controller's cache field directly, for use by the injection setup.
 */
package com.rallanor.netcontrol.apps;

public final class CutControllerInjector
{
  public static void injectCache(CutController cutController, SnappyStore cache)
  {
    cutController.cache = cache;
  }
}
