package app.di.provider;

import app.deposit.DepositRepository;
import app.deposit.quick.PayQuickDefaultService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameRulesProvider implements Factory<PayQuickDefaultService> {
  /**
   * Supplies PayQuickDefaultService from the deposit repository alone; unlike its deposit siblings
   * it takes no login repository.
   */
  public static PayQuickDefaultService provideGameRules(DepositRepository depositRepository) {
    PayQuickDefaultService instance = ProviderLocator.INSTANCE.createPayQuickDefaultService(depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
