package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.news.NewsDao;

public final class NewsDaoProvider implements w.b.b<NewsDao> {
  /**
   * Takes the NewsDao from the given AppDatabase via DatabaseDaoFactory.
   */
  public static NewsDao provideNewsDao(AppDatabase db) {
    NewsDao instance = DatabaseDaoFactory.INSTANCE.newsDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
