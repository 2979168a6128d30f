package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.PasswordLogin;

public final class GameCatalogProvider implements w.b.b<PasswordLogin> {
  /**
   * Supplies PasswordLogin, built by ProviderLocator from the login repository alone.
   */
  public static PasswordLogin provideGameCatalog(LoginRepository loginRepository) {
    PasswordLogin instance = ProviderLocator.INSTANCE.createPasswordLogin(loginRepository);
    w.b.d.b(instance);
    return instance;
  }
}
