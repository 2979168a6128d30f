package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.message.UserNewsAndMessageDao;

public final class UserNewsAndMessageDaoProvider implements w.b.b<UserNewsAndMessageDao> {
  /**
   * Takes the UserNewsAndMessageDao from the given AppDatabase through DatabaseDaoFactory; this
   * class keeps no instance.
   */
  public static UserNewsAndMessageDao provideUserNewsAndMessageDao(AppDatabase db) {
    UserNewsAndMessageDao instance = DatabaseDaoFactory.INSTANCE.userNewsAndMessageDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
