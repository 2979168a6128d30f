package app.di.provider;

import app.home.HomeRepository;
import app.home2.NewsRequestUseCase;

public final class SecurityServiceProvider implements w.b.b<NewsRequestUseCase> {
  /**
   * Supplies NewsRequestUseCase, built by ProviderLocator from the home repository alone.
   */
  public static NewsRequestUseCase provideSecurityService(HomeRepository homeRepository) {
    NewsRequestUseCase instance = ProviderLocator.INSTANCE.createNewsRequestUseCase(homeRepository);
    w.b.d.b(instance);
    return instance;
  }
}
