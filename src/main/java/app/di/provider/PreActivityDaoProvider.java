/*
 * Supplies the PreActivityDao. get pulls the AppDatabase from its provider, then delegates to the
 * static method, where DatabaseDaoFactory creates the DAO from it.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.activity.PreActivityDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PreActivityDaoProvider implements Factory<PreActivityDao> {
  private final Provider<AppDatabase> dbProvider;

  public PreActivityDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PreActivityDao get() {
    return providePreActivityDao(dbProvider.get());
  }

  public static PreActivityDao providePreActivityDao(AppDatabase db) {
    PreActivityDao instance = DatabaseDaoFactory.INSTANCE.preActivityDao(db);
    // A null DAO from the factory stops here with a NullPointerException instead of reaching
    // callers.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
