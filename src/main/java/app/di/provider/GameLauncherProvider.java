package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.GestureLoginUseCase;

public final class GameLauncherProvider implements w.b.b<GestureLoginUseCase> {
  /**
   * Supplies GestureLoginUseCase, built by ProviderLocator from the login repository alone; holds
   * no state.
   */
  public static GestureLoginUseCase provideGameLauncher(LoginRepository loginRepository) {
    GestureLoginUseCase instance = ProviderLocator.INSTANCE.createGestureLoginUseCase(loginRepository);
    w.b.d.b(instance);
    return instance;
  }
}
