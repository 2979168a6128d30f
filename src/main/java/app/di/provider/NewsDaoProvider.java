/*
 * Produces the NewsDao. Each get call resolves the AppDatabase from its provider, and
 * DatabaseDaoFactory derives the DAO from it.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.news.NewsDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class NewsDaoProvider implements Factory<NewsDao> {
  private final Provider<AppDatabase> dbProvider;

  public NewsDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NewsDao get() {
    return provideNewsDao(dbProvider.get());
  }

  public static NewsDao provideNewsDao(AppDatabase db) {
    NewsDao instance = DatabaseDaoFactory.INSTANCE.newsDao(db);
    // A null DAO fails here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
