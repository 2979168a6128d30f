package app.di.provider;

import app.repo.login.LoginRepository;
import app.login.AppStatusController;

public final class BalanceStoreProvider implements w.b.b<AppStatusController> {
  /**
   * Supplies AppStatusController, built by ProviderLocator from the login repository alone; holds
   * no state.
   */
  public static AppStatusController provideBalanceStore(LoginRepository loginRepository) {
    AppStatusController instance = ProviderLocator.INSTANCE.createAppStatusController(loginRepository);
    w.b.d.b(instance);
    return instance;
  }
}
