package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.UserLoginInsertUseCase;

public final class ReportStoreProvider implements w.b.b<UserLoginInsertUseCase> {
  /**
   * Supplies UserLoginInsertUseCase, built by ProviderLocator from the login repository alone;
   * holds no state.
   */
  public static UserLoginInsertUseCase provideReportStore(LoginRepository loginRepository) {
    UserLoginInsertUseCase instance = ProviderLocator.INSTANCE.createUserLoginInsertUseCase(loginRepository);
    w.b.d.b(instance);
    return instance;
  }
}
