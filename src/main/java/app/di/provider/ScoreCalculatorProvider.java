package app.di.provider;

import app.home.HomeRepository;
import app.home2.NewsUseCase;

public final class ScoreCalculatorProvider implements w.b.b<NewsUseCase> {
  /**
   * Supplies NewsUseCase, built by ProviderLocator from the home repository.
   */
  public static NewsUseCase provideScoreCalculator(HomeRepository homeRepository) {
    NewsUseCase instance = ProviderLocator.INSTANCE.createNewsUseCase(homeRepository);
    w.b.d.b(instance);
    return instance;
  }
}
