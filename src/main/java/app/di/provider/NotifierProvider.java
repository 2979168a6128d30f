package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit.quick.PayQuickDepositService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotifierProvider implements Factory<PayQuickDepositService> {
  /**
   * Supplies PayQuickDepositService, built by ProviderLocator from the login and deposit
   * repositories, passed in that order.
   */
  public static PayQuickDepositService provideNotifier(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayQuickDepositService instance = ProviderLocator.INSTANCE.createPayQuickDepositService(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
