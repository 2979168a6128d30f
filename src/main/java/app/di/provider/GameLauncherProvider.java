package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.GestureLoginUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GameLauncherProvider implements Factory<GestureLoginUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public GameLauncherProvider(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public GestureLoginUseCase get() {
    return provideGameLauncher(loginRepositoryProvider.get());
  }

  /**
   * Supplies GestureLoginUseCase, built by ProviderLocator from the login repository alone; holds
   * no state.
   */
  public static GestureLoginUseCase provideGameLauncher(LoginRepository loginRepository) {
    GestureLoginUseCase instance = ProviderLocator.INSTANCE.createGestureLoginUseCase(loginRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
