package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayCompanyUserDataDaoProvider implements Factory<PayCompanyUserDataDao> {
  /**
   * Takes the PayCompanyUserDataDao from the given AppDatabase through DatabaseDaoFactory; this
   * class keeps no instance.
   */
  public static PayCompanyUserDataDao providePayCompanyUserDataDao(AppDatabase db) {
    PayCompanyUserDataDao instance = DatabaseDaoFactory.INSTANCE.payCompanyUserDataDao(db);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
