package app.di.provider;

import app.home.HomeRepository;
import app.home2.FavoriteIdsUseCase;
import bbin.mobile.data.source.local.SharedPreferenceDataSource;

public final class UserStateStoreProvider implements w.b.b<FavoriteIdsUseCase> {
  /**
   * Supplies FavoriteIdsUseCase from the home repository and the SharedPreferenceDataSource built
   * by SharedPreferenceDataSourceProvider.
   */
  public static FavoriteIdsUseCase provideUserStateStore(HomeRepository homeRepository,
      SharedPreferenceDataSource sharedPrefDs) {
    FavoriteIdsUseCase instance = ProviderLocator.INSTANCE.createFavoriteIdsUseCase(homeRepository, sharedPrefDs);
    w.b.d.b(instance);
    return instance;
  }
}
