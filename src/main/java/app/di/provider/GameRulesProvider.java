package app.di.provider;

import app.deposit.DepositRepository;
import app.deposit.quick.PayQuickDefaultService;

public final class GameRulesProvider implements w.b.b<PayQuickDefaultService> {
  /**
   * Supplies PayQuickDefaultService from the deposit repository alone; unlike its deposit siblings
   * it takes no login repository.
   */
  public static PayQuickDefaultService provideGameRules(DepositRepository depositRepository) {
    PayQuickDefaultService instance = ProviderLocator.INSTANCE.createPayQuickDefaultService(depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
