package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.repo.maintain.MaintainRepository;
import app.deposit.payfast.PayFastMaintainFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RankingStoreProvider implements Factory<PayFastMaintainFlow> {
  /**
   * Supplies PayFastMaintainFlow; ProviderLocator takes the login, deposit and maintain
   * repositories in this order, each unchanged.
   */
  public static PayFastMaintainFlow provideRankingStore(LoginRepository loginRepository,
      DepositRepository depositRepository, MaintainRepository maintainRepository) {
    PayFastMaintainFlow instance = ProviderLocator.INSTANCE.createPayFastMaintainFlow(loginRepository, depositRepository, maintainRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
