/*
 * Provides the PayCompanyUserDataDao. get resolves the AppDatabase from its provider, and the
 * static method asks DatabaseDaoFactory for the DAO bound to that database.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.payCompany.PayCompanyUserDataDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayCompanyUserDataDaoProvider implements Factory<PayCompanyUserDataDao> {
  private final Provider<AppDatabase> dbProvider;

  public PayCompanyUserDataDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PayCompanyUserDataDao get() {
    return providePayCompanyUserDataDao(dbProvider.get());
  }

  public static PayCompanyUserDataDao providePayCompanyUserDataDao(AppDatabase db) {
    PayCompanyUserDataDao instance = DatabaseDaoFactory.INSTANCE.payCompanyUserDataDao(db);
    // A null result throws a NullPointerException here, so the injected DAO is never null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
