package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyDeposit;

public final class FavoriteRepositoryProvider implements w.b.b<PayCompanyDeposit> {
  /**
   * Supplies PayCompanyDeposit, built by ProviderLocator from the login and deposit repositories,
   * passed in that order.
   */
  public static PayCompanyDeposit provideFavoriteRepository(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyDeposit instance = ProviderLocator.INSTANCE.createPayCompanyDeposit(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
