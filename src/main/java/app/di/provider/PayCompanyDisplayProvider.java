/*
 * Supplies PayCompanyDisplay objects as a Dagger Factory. It holds providers for a LoginRepository
 * and a DepositRepository and resolves both on each get(). It then passes them to a static method
 * that builds the display through ProviderLocator.createPayCompanyDisplay and rejects null.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import deposit.payCompany.PayCompanyDisplay;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayCompanyDisplayProvider implements Factory<PayCompanyDisplay> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public PayCompanyDisplayProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayCompanyDisplay get() {
    // Nothing is stored here, so two get() calls give two separate PayCompanyDisplay objects.
    return providePayCompanyDisplay(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static PayCompanyDisplay providePayCompanyDisplay(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayCompanyDisplay instance = ProviderLocator.INSTANCE.createPayCompanyDisplay(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
