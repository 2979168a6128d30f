/*
 * Yields the LobbyTypeDao for the app's database. get fetches the AppDatabase from its provider
 * and delegates to the static method, which asks DatabaseDaoFactory for the DAO tied to that
 * database.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class LobbyTypeDaoProvider implements Factory<LobbyTypeDao> {
  private final Provider<AppDatabase> dbProvider;

  public LobbyTypeDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LobbyTypeDao get() {
    return provideLobbyTypeDao(dbProvider.get());
  }

  public static LobbyTypeDao provideLobbyTypeDao(AppDatabase db) {
    LobbyTypeDao instance = DatabaseDaoFactory.INSTANCE.lobbyTypeDao(db);
    // If the factory returns null, a NullPointerException is thrown here instead of the null
    // reaching callers.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
