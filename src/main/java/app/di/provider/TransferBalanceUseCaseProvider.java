/*
 * Dagger factory for TransferBalanceUseCase. It holds providers of the login, deposit and
 * maintenance repositories and resolves all three on every get(). It then passes them to
 * ProviderLocator.INSTANCE, which builds the use case. The static method builds one from
 * repositories the caller already holds.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.repo.maintain.MaintainRepository;
import app.deposit2.TransferBalanceUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TransferBalanceUseCaseProvider implements Factory<TransferBalanceUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  private final Provider<MaintainRepository> maintainRepositoryProvider;

  public TransferBalanceUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider, Provider<MaintainRepository> maintainRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
    this.maintainRepositoryProvider = maintainRepositoryProvider;
  }

  @Override
  public TransferBalanceUseCase get() {
    // The repositories are fetched when get() runs, not when the factory is built, so each call
    // uses whatever the providers hand out at that moment.
    return provideTransferBalanceUseCase(loginRepositoryProvider.get(), depositRepositoryProvider.get(), maintainRepositoryProvider.get());
  }

  public static TransferBalanceUseCase provideTransferBalanceUseCase(LoginRepository loginRepository,
      DepositRepository depositRepository, MaintainRepository maintainRepository) {
    TransferBalanceUseCase instance = ProviderLocator.INSTANCE.createTransferBalanceUseCase(loginRepository, depositRepository, maintainRepository);
    // A null from the locator throws here instead of being injected.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
