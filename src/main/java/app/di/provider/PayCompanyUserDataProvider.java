/*
 * Supplies PayCompanyUserData objects as a Dagger Factory. Each get() resolves a LoginRepository
 * and a DepositRepository. The static providePayCompanyUserData then builds the object through
 * ProviderLocator.createPayCompanyUserData and fails with NullPointerException on a null result.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyUserData;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayCompanyUserDataProvider implements Factory<PayCompanyUserData> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public PayCompanyUserDataProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayCompanyUserData get() {
    // Java evaluates arguments left to right, so the login provider is asked before the deposit
    // provider; a new object comes back each time.
    return providePayCompanyUserData(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static PayCompanyUserData providePayCompanyUserData(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyUserData instance = ProviderLocator.INSTANCE.createPayCompanyUserData(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
