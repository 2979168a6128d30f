/*
 * Supplies FavoriteIdsUseCase to Dagger. get() reads a HomeRepository and a
 * SharedPreferenceDataSource from the injected providers and passes them, repository first, to
 * provideFavoriteIdsUseCase, which obtains the use case from
 * ProviderLocator.createFavoriteIdsUseCase.
 */
package app.di.provider;

import app.home.HomeRepository;
import app.home2.FavoriteIdsUseCase;
import bbin.mobile.data.source.local.SharedPreferenceDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FavoriteIdsUseCaseProvider implements Factory<FavoriteIdsUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<SharedPreferenceDataSource> sharedPrefDsProvider;

  public FavoriteIdsUseCaseProvider(Provider<HomeRepository> homeRepositoryProvider, Provider<SharedPreferenceDataSource> sharedPrefDsProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.sharedPrefDsProvider = sharedPrefDsProvider;
  }

  /**
   * Providers are read on every call, so each use case gets whatever repository and preference
   * source they return at that moment.
   */
  @Override
  public FavoriteIdsUseCase get() {
    return provideFavoriteIdsUseCase(homeRepositoryProvider.get(), sharedPrefDsProvider.get());
  }

  public static FavoriteIdsUseCase provideFavoriteIdsUseCase(HomeRepository homeRepository,
      SharedPreferenceDataSource sharedPrefDs) {
    FavoriteIdsUseCase instance = ProviderLocator.INSTANCE.createFavoriteIdsUseCase(homeRepository, sharedPrefDs);
    // A null from ProviderLocator throws NullPointerException.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
