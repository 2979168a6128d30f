package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyDisplay;

public final class JackpotStoreProvider implements w.b.b<PayCompanyDisplay> {
  /**
   * Supplies PayCompanyDisplay from the login and deposit repositories, handed to ProviderLocator
   * in that order.
   */
  public static PayCompanyDisplay provideJackpotStore(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyDisplay instance = ProviderLocator.INSTANCE.createPayCompanyDisplay(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
