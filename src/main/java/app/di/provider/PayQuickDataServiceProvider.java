/*
 * Supplies PayQuickDataService objects as a Dagger Factory. get() resolves a LoginRepository and a
 * DepositRepository and passes them to providePayQuickDataService. That method builds the service
 * through ProviderLocator.createPayQuickDataService and throws NullPointerException if it gets
 * null back.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit.quick.PayQuickDataService;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayQuickDataServiceProvider implements Factory<PayQuickDataService> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  /**
   * Only the providers are stored; the repositories are fetched on each get(), login first.
   */
  public PayQuickDataServiceProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayQuickDataService get() {
    return providePayQuickDataService(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  /**
   * Can be used without Dagger by passing the two repositories directly.
   */
  public static PayQuickDataService providePayQuickDataService(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayQuickDataService instance = ProviderLocator.INSTANCE.createPayQuickDataService(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
