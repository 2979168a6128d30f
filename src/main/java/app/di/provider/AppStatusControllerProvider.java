/*
 * Dagger factory for AppStatusController, which ProviderLocator makes from the login repository.
 * get pulls that repository from its provider on each call, and the static method builds from one
 * already in hand.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.login.AppStatusController;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AppStatusControllerProvider implements Factory<AppStatusController> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public AppStatusControllerProvider(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public AppStatusController get() {
    return provideAppStatusController(loginRepositoryProvider.get());
  }

  public static AppStatusController provideAppStatusController(LoginRepository loginRepository) {
    AppStatusController instance = ProviderLocator.INSTANCE.createAppStatusController(loginRepository);
    // Throws NullPointerException if ProviderLocator returned null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
