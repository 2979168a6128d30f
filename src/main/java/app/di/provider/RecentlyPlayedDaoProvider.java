package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.recentlyplay.RecentlyPlayedDao;

public final class RecentlyPlayedDaoProvider implements w.b.b<RecentlyPlayedDao> {
  /**
   * Takes the RecentlyPlayedDao from the given AppDatabase through DatabaseDaoFactory; keeps no
   * instance itself.
   */
  public static RecentlyPlayedDao provideRecentlyPlayedDao(AppDatabase db) {
    RecentlyPlayedDao instance = DatabaseDaoFactory.INSTANCE.recentlyPlayedDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
