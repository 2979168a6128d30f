/*
 * Supplies PasswordLogin objects as a Dagger Factory over one LoginRepository, built through
 * ProviderLocator.createPasswordLogin; LoginPasswordTabViewModel's factory branch calls the static
 * method directly.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.PasswordLogin;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PasswordLoginProvider implements Factory<PasswordLogin> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * Only the provider is stored here; the repository is first resolved when get() runs.
   */
  public PasswordLoginProvider(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public PasswordLogin get() {
    return providePasswordLogin(loginRepositoryProvider.get());
  }

  public static PasswordLogin providePasswordLogin(LoginRepository loginRepository) {
    PasswordLogin instance = ProviderLocator.INSTANCE.createPasswordLogin(loginRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
