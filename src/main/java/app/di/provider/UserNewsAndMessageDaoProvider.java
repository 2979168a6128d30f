/*
 * Yields the UserNewsAndMessageDao. get resolves the AppDatabase from its provider on each call
 * and delegates to the static method, which asks DatabaseDaoFactory for the DAO bound to that
 * database.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.message.UserNewsAndMessageDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UserNewsAndMessageDaoProvider implements Factory<UserNewsAndMessageDao> {
  private final Provider<AppDatabase> dbProvider;

  public UserNewsAndMessageDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public UserNewsAndMessageDao get() {
    return provideUserNewsAndMessageDao(dbProvider.get());
  }

  public static UserNewsAndMessageDao provideUserNewsAndMessageDao(AppDatabase db) {
    UserNewsAndMessageDao instance = DatabaseDaoFactory.INSTANCE.userNewsAndMessageDao(db);
    // A null DAO throws a NullPointerException here, so the value handed to callers is never null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
