package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao;

public final class PayCompanyUserDataDaoProvider implements w.b.b<PayCompanyUserDataDao> {
  /**
   * Takes the PayCompanyUserDataDao from the given AppDatabase through DatabaseDaoFactory; this
   * class keeps no instance.
   */
  public static PayCompanyUserDataDao providePayCompanyUserDataDao(AppDatabase db) {
    PayCompanyUserDataDao instance = DatabaseDaoFactory.INSTANCE.payCompanyUserDataDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
