/*
 * Supplies the RecentlyPlayedDao. get resolves the AppDatabase from its provider and delegates to
 * the static method, which obtains the DAO for that database from DatabaseDaoFactory.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RecentlyPlayedDaoProvider implements Factory<RecentlyPlayedDao> {
  private final Provider<AppDatabase> dbProvider;

  public RecentlyPlayedDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RecentlyPlayedDao get() {
    return provideRecentlyPlayedDao(dbProvider.get());
  }

  public static RecentlyPlayedDao provideRecentlyPlayedDao(AppDatabase db) {
    RecentlyPlayedDao instance = DatabaseDaoFactory.INSTANCE.recentlyPlayedDao(db);
    // If DatabaseDaoFactory returns null, a NullPointerException is thrown here, so callers never
    // receive a null DAO.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
