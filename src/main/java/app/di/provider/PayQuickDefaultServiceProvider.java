/*
 * Supplies PayQuickDefaultService objects as a Dagger Factory. Unlike the other pay-quick
 * factories here, it needs only a DepositRepository. The static method builds the service through
 * ProviderLocator.createPayQuickDefaultService and rejects null.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.deposit.quick.PayQuickDefaultService;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayQuickDefaultServiceProvider implements Factory<PayQuickDefaultService> {
  private final Provider<DepositRepository> depositRepositoryProvider;

  public PayQuickDefaultServiceProvider(Provider<DepositRepository> depositRepositoryProvider) {
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayQuickDefaultService get() {
    // Each call builds a fresh service, and no login repository is involved.
    return providePayQuickDefaultService(depositRepositoryProvider.get());
  }

  public static PayQuickDefaultService providePayQuickDefaultService(DepositRepository depositRepository) {
    PayQuickDefaultService instance = ProviderLocator.INSTANCE.createPayQuickDefaultService(depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
