/*
 * Supplies NewsRequestUseCase to Dagger: each get() reads a HomeRepository from its provider and
 * passes it to provideNewsRequestUseCase, which obtains the use case from
 * ProviderLocator.createNewsRequestUseCase.
 */
package app.di.provider;

import app.home.HomeRepository;
import app.home2.NewsRequestUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class NewsRequestUseCaseProvider implements Factory<NewsRequestUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public NewsRequestUseCaseProvider(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public NewsRequestUseCase get() {
    return provideNewsRequestUseCase(homeRepositoryProvider.get());
  }

  public static NewsRequestUseCase provideNewsRequestUseCase(HomeRepository homeRepository) {
    NewsRequestUseCase instance = ProviderLocator.INSTANCE.createNewsRequestUseCase(homeRepository);
    // Throws NullPointerException when ProviderLocator returns null rather than injecting null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
