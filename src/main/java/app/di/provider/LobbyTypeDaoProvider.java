package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LobbyTypeDaoProvider implements Factory<LobbyTypeDao> {
  /**
   * Takes the LobbyTypeDao from the given AppDatabase through DatabaseDaoFactory; holds no state.
   */
  public static LobbyTypeDao provideLobbyTypeDao(AppDatabase db) {
    LobbyTypeDao instance = DatabaseDaoFactory.INSTANCE.lobbyTypeDao(db);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
