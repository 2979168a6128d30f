package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.news.NewsDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsDaoProvider implements Factory<NewsDao> {
  /**
   * Takes the NewsDao from the given AppDatabase via DatabaseDaoFactory.
   */
  public static NewsDao provideNewsDao(AppDatabase db) {
    NewsDao instance = DatabaseDaoFactory.INSTANCE.newsDao(db);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
