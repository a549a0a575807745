/*
 * Sets the loader's cache field directly, for use by the injection setup.
 */
package com.rallanor.netcontrol.apps;

public final class AppListLoaderInjector
{
  public static void injectAppCache(AppListLoader appListLoader, SnappyStore appCache)
  {
    appListLoader.appCache = appCache;
  }
}
