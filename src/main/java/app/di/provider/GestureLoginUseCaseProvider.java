/*
 * Supplies GestureLoginUseCase to Dagger by reading a LoginRepository from its provider on each
 * get() and passing it to provideGestureLoginUseCase, which calls
 * ProviderLocator.createGestureLoginUseCase.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.GestureLoginUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GestureLoginUseCaseProvider implements Factory<GestureLoginUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public GestureLoginUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public GestureLoginUseCase get() {
    return provideGestureLoginUseCase(loginRepositoryProvider.get());
  }

  /**
   * Callable directly with a LoginRepository at hand; a null result from ProviderLocator throws
   * NullPointerException.
   */
  public static GestureLoginUseCase provideGestureLoginUseCase(LoginRepository loginRepository) {
    GestureLoginUseCase instance = ProviderLocator.INSTANCE.createGestureLoginUseCase(loginRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
