/*
 * Supplies IgnorePwdChgUseCase to Dagger: each get() reads a HomeRepository from its provider and
 * passes it to provideIgnorePwdChgUseCase, which calls ProviderLocator.createIgnorePwdChgUseCase.
 */
package app.di.provider;

import app.home.HomeRepository;
import app.member.launch.IgnorePwdChgUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class IgnorePwdChgUseCaseProvider implements Factory<IgnorePwdChgUseCase> {
  private final Provider<HomeRepository> homeRepositoryProvider;

  public IgnorePwdChgUseCaseProvider(Provider<HomeRepository> homeRepositoryProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public IgnorePwdChgUseCase get() {
    return provideIgnorePwdChgUseCase(homeRepositoryProvider.get());
  }

  public static IgnorePwdChgUseCase provideIgnorePwdChgUseCase(HomeRepository homeRepository) {
    IgnorePwdChgUseCase instance = ProviderLocator.INSTANCE.createIgnorePwdChgUseCase(homeRepository);
    // Throws NullPointerException if ProviderLocator returns null, so a failed creation shows up
    // where the use case is injected.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
