package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.UserLoginInsertUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportStoreProvider implements Factory<UserLoginInsertUseCase> {
  /**
   * Supplies UserLoginInsertUseCase, built by ProviderLocator from the login repository alone;
   * holds no state.
   */
  public static UserLoginInsertUseCase provideReportStore(LoginRepository loginRepository) {
    UserLoginInsertUseCase instance = ProviderLocator.INSTANCE.createUserLoginInsertUseCase(loginRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
