package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyAccountList;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigLoaderProvider implements Factory<PayCompanyAccountList> {
  /**
   * Supplies PayCompanyAccountList, built by ProviderLocator from the login and deposit
   * repositories, passed in that order.
   */
  public static PayCompanyAccountList provideConfigLoader(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyAccountList instance = ProviderLocator.INSTANCE.createPayCompanyAccountList(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
