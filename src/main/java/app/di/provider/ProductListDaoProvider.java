package app.di.provider;

import bbin.mobile.data.source.local.AppDatabase;
import bbin.mobile.data.source.local.lobby.ProductListDao;

public final class ProductListDaoProvider implements w.b.b<ProductListDao> {
  /**
   * Takes the ProductListDao from the given AppDatabase through DatabaseDaoFactory.
   */
  public static ProductListDao provideProductListDao(AppDatabase db) {
    ProductListDao instance = DatabaseDaoFactory.INSTANCE.productListDao(db);
    w.b.d.b(instance);
    return instance;
  }
}
