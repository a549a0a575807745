/*
 * Dagger factory that supplies a SnappyStore from DatabaseModule.createAppCache. Each get calls
 * the module again, and checkNotNull throws if the module returns null.
 */
package com.rallanor.netcontrol.di.modules;

import com.rallanor.netcontrol.apps.SnappyStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppCacheProvider
  implements Factory<SnappyStore>
{
  private final DatabaseModule module;

  public AppCacheProvider(DatabaseModule module)
  {
    this.module = module;
  }

  public static AppCacheProvider create(DatabaseModule module)
  {
    return new AppCacheProvider(module);
  }

  @Override
  public SnappyStore get()
  {
    return Preconditions.checkNotNull(this.module.createAppCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
