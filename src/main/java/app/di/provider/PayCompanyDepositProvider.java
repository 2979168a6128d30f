/*
 * Supplies PayCompanyDeposit objects as a Dagger Factory, each built from a LoginRepository and a
 * DepositRepository. get() resolves both providers and hands them to providePayCompanyDeposit.
 * That method calls ProviderLocator.createPayCompanyDeposit and throws NullPointerException if the
 * call yields null.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyDeposit;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayCompanyDepositProvider implements Factory<PayCompanyDeposit> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  /**
   * The providers stay unresolved, so no repository is fetched until the first get(), and each
   * get() fetches both again.
   */
  public PayCompanyDepositProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayCompanyDeposit get() {
    return providePayCompanyDeposit(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static PayCompanyDeposit providePayCompanyDeposit(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyDeposit instance = ProviderLocator.INSTANCE.createPayCompanyDeposit(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
