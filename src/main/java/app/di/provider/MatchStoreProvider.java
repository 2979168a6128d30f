package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyUserData;

public final class MatchStoreProvider implements w.b.b<PayCompanyUserData> {
  /**
   * Supplies PayCompanyUserData from the login and deposit repositories, handed to ProviderLocator
   * in that order.
   */
  public static PayCompanyUserData provideMatchStore(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyUserData instance = ProviderLocator.INSTANCE.createPayCompanyUserData(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
