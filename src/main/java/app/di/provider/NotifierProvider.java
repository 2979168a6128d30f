package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit.quick.PayQuickDepositService;

public final class NotifierProvider implements w.b.b<PayQuickDepositService> {
  /**
   * Supplies PayQuickDepositService, built by ProviderLocator from the login and deposit
   * repositories, passed in that order.
   */
  public static PayQuickDepositService provideNotifier(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayQuickDepositService instance = ProviderLocator.INSTANCE.createPayQuickDepositService(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
