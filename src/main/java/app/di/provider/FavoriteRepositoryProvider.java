package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyDeposit;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class FavoriteRepositoryProvider implements Factory<PayCompanyDeposit> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public FavoriteRepositoryProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayCompanyDeposit get() {
    return provideFavoriteRepository(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  /**
   * Supplies PayCompanyDeposit, built by ProviderLocator from the login and deposit repositories,
   * passed in that order.
   */
  public static PayCompanyDeposit provideFavoriteRepository(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyDeposit instance = ProviderLocator.INSTANCE.createPayCompanyDeposit(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
