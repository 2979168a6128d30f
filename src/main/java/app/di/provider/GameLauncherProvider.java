package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.GestureLoginUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameLauncherProvider implements Factory<GestureLoginUseCase> {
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
