/*
 * Hands out the ProductListDao. get resolves the AppDatabase on each call, and DatabaseDaoFactory
 * derives the DAO from that database.
 */
package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.lobby.ProductListDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ProductListDaoProvider implements Factory<ProductListDao> {
  private final Provider<AppDatabase> dbProvider;

  public ProductListDaoProvider(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ProductListDao get() {
    return provideProductListDao(dbProvider.get());
  }

  public static ProductListDao provideProductListDao(AppDatabase db) {
    ProductListDao instance = DatabaseDaoFactory.INSTANCE.productListDao(db);
    // A null DAO throws a NullPointerException here, so it cannot reach callers.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
