/*
 * Supplies PayFastMaintainFlow objects as a Dagger Factory with three dependencies. get() resolves
 * a LoginRepository, a DepositRepository and a MaintainRepository and passes them to the static
 * method. That method builds the flow through ProviderLocator.createPayFastMaintainFlow and
 * rejects null. Graph's view-model factory calls the static method directly for
 * PayExtremelyFastViewModel and for PayExtremelyFastResultViewModel, so each of them gets its own
 * flow.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.repo.maintain.MaintainRepository;
import app.deposit.payfast.PayFastMaintainFlow;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PayFastMaintainFlowProvider implements Factory<PayFastMaintainFlow> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  private final Provider<MaintainRepository> maintainRepositoryProvider;

  public PayFastMaintainFlowProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider, Provider<MaintainRepository> maintainRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
    this.maintainRepositoryProvider = maintainRepositoryProvider;
  }

  @Override
  public PayFastMaintainFlow get() {
    // The providers are asked in argument order: login, then deposit, then maintain.
    return providePayFastMaintainFlow(loginRepositoryProvider.get(), depositRepositoryProvider.get(), maintainRepositoryProvider.get());
  }

  public static PayFastMaintainFlow providePayFastMaintainFlow(LoginRepository loginRepository,
      DepositRepository depositRepository, MaintainRepository maintainRepository) {
    PayFastMaintainFlow instance = ProviderLocator.INSTANCE.createPayFastMaintainFlow(loginRepository, depositRepository, maintainRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
