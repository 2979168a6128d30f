/*
 * Supplies NewsUseCase to Dagger: each get() reads a HomeRepository from its provider and hands it
 * to provideNewsUseCase, which calls ProviderLocator.createNewsUseCase.
 */
package app.di.provider;

import app.home.HomeRepository;
import app.home2.NewsUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class NewsUseCaseProvider implements Factory<NewsUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public NewsUseCaseProvider(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public NewsUseCase get() {
    return provideNewsUseCase(homeRepositoryProvider.get());
  }

  /**
   * Static, so it works with any HomeRepository at hand.
   */
  public static NewsUseCase provideNewsUseCase(HomeRepository homeRepository) {
    NewsUseCase instance = ProviderLocator.INSTANCE.createNewsUseCase(homeRepository);
    // A null NewsUseCase throws NullPointerException at injection time.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
