package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.PasswordLogin;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameCatalogProvider implements Factory<PasswordLogin> {
  /**
   * Supplies PasswordLogin, built by ProviderLocator from the login repository alone.
   */
  public static PasswordLogin provideGameCatalog(LoginRepository loginRepository) {
    PasswordLogin instance = ProviderLocator.INSTANCE.createPasswordLogin(loginRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
