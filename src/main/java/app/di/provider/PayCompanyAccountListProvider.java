/*
 * Supplies PayCompanyAccountList objects as a Dagger Factory. get() resolves a LoginRepository and
 * a DepositRepository and forwards them to the static method, which builds the object through
 * ProviderLocator.createPayCompanyAccountList and checks that it is not null. The static method
 * needs no Dagger graph and can be called with any two repositories.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyAccountList;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayCompanyAccountListProvider implements Factory<PayCompanyAccountList> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public PayCompanyAccountListProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayCompanyAccountList get() {
    // The login provider is resolved first, and nothing is kept between calls.
    return providePayCompanyAccountList(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static PayCompanyAccountList providePayCompanyAccountList(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyAccountList instance = ProviderLocator.INSTANCE.createPayCompanyAccountList(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
