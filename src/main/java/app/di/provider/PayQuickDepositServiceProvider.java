/*
 * Supplies PayQuickDepositService objects as a Dagger Factory, each built from a LoginRepository
 * and a DepositRepository. The providers are resolved on every get(). The static method then
 * builds the service through ProviderLocator.createPayQuickDepositService and checks that it is
 * not null.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit.quick.PayQuickDepositService;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayQuickDepositServiceProvider implements Factory<PayQuickDepositService> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public PayQuickDepositServiceProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayQuickDepositService get() {
    // The login provider is asked first, and a new service is returned each time.
    return providePayQuickDepositService(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static PayQuickDepositService providePayQuickDepositService(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayQuickDepositService instance = ProviderLocator.INSTANCE.createPayQuickDepositService(loginRepository, depositRepository);
    // A null result throws NullPointerException from Dagger's precondition check instead of
    // reaching the caller.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
