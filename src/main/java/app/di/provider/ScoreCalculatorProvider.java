package app.di.provider;

import app.home.HomeRepository;
import app.home2.NewsUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ScoreCalculatorProvider implements Factory<NewsUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public ScoreCalculatorProvider(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public NewsUseCase get() {
    return provideScoreCalculator(homeRepositoryProvider.get());
  }

  /**
   * Supplies NewsUseCase, built by ProviderLocator from the home repository.
   */
  public static NewsUseCase provideScoreCalculator(HomeRepository homeRepository) {
    NewsUseCase instance = ProviderLocator.INSTANCE.createNewsUseCase(homeRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
