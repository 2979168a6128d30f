package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.activity.PreActivityDao;

public final class PreActivityDaoProvider implements w.b.b<PreActivityDao> {
  /**
   * Takes the PreActivityDao from the given AppDatabase through DatabaseDaoFactory.
   */
  public static PreActivityDao providePreActivityDao(AppDatabase db) {
    PreActivityDao instance = DatabaseDaoFactory.INSTANCE.preActivityDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
