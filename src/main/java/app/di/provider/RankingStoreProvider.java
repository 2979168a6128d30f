package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.repo.maintain.MaintainRepository;
import app.deposit.payfast.PayFastMaintainFlow;

public final class RankingStoreProvider implements w.b.b<PayFastMaintainFlow> {
  /**
   * Supplies PayFastMaintainFlow; ProviderLocator takes the login, deposit and maintain
   * repositories in this order, each unchanged.
   */
  public static PayFastMaintainFlow provideRankingStore(LoginRepository loginRepository,
      DepositRepository depositRepository, MaintainRepository maintainRepository) {
    PayFastMaintainFlow instance = ProviderLocator.INSTANCE.createPayFastMaintainFlow(loginRepository, depositRepository, maintainRepository);
    w.b.d.b(instance);
    return instance;
  }
}
