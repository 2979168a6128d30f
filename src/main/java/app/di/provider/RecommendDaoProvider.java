package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.recommend.RecommendDao;

public final class RecommendDaoProvider implements w.b.b<RecommendDao> {
  /**
   * Takes the RecommendDao from the given AppDatabase through DatabaseDaoFactory.
   */
  public static RecommendDao provideRecommendDao(AppDatabase db) {
    RecommendDao instance = DatabaseDaoFactory.INSTANCE.recommendDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
