package app.di.provider;

import app.home.HomeRepository;
import app.home2.NewsRequestUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecurityServiceProvider implements Factory<NewsRequestUseCase> {
  /**
   * Supplies NewsRequestUseCase, built by ProviderLocator from the home repository alone.
   */
  public static NewsRequestUseCase provideSecurityService(HomeRepository homeRepository) {
    NewsRequestUseCase instance = ProviderLocator.INSTANCE.createNewsRequestUseCase(homeRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
