/*
 * Dagger factory that supplies the database from DatabaseModule.openDatabase on each get; if the
 * module returns null, as after a failed first open, checkNotNull throws instead.
 */
package com.rallanor.netcontrol.di.modules;

import com.snappydb.DB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseProvider
  implements Factory<DB>
{
  private final DatabaseModule module;

  public DatabaseProvider(DatabaseModule module)
  {
    this.module = module;
  }

  public static DatabaseProvider create(DatabaseModule module)
  {
    return new DatabaseProvider(module);
  }

  @Override
  public DB get()
  {
    return Preconditions.checkNotNull(this.module.openDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
