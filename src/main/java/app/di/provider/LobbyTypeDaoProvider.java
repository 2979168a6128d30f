package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.lobbyType.LobbyTypeDao;

public final class LobbyTypeDaoProvider implements w.b.b<LobbyTypeDao> {
  /**
   * Takes the LobbyTypeDao from the given AppDatabase through DatabaseDaoFactory; holds no state.
   */
  public static LobbyTypeDao provideLobbyTypeDao(AppDatabase db) {
    LobbyTypeDao instance = DatabaseDaoFactory.INSTANCE.lobbyTypeDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
