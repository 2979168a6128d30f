/*
 * Provides the RecommendDao. get fetches the AppDatabase each time, and DatabaseDaoFactory creates
 * the DAO tied to that database.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.recommend.RecommendDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class RecommendDaoProvider implements Factory<RecommendDao> {
  private final Provider<AppDatabase> dbProvider;

  public RecommendDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RecommendDao get() {
    return provideRecommendDao(dbProvider.get());
  }

  public static RecommendDao provideRecommendDao(AppDatabase db) {
    RecommendDao instance = DatabaseDaoFactory.INSTANCE.recommendDao(db);
    // A null DAO is rejected here with a NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
