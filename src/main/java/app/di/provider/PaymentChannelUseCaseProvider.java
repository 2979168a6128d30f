/*
 * Supplies PaymentChannelUseCase objects as a Dagger Factory. get() resolves a LoginRepository and
 * a DepositRepository. The static method builds the use case through
 * ProviderLocator.createPaymentChannelUseCase and throws if the result is null.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit2.PaymentChannelUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PaymentChannelUseCaseProvider implements Factory<PaymentChannelUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public PaymentChannelUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PaymentChannelUseCase get() {
    // No instance is kept, so each get() builds a separate use case, resolving the login provider
    // before the deposit provider.
    return providePaymentChannelUseCase(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static PaymentChannelUseCase providePaymentChannelUseCase(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PaymentChannelUseCase instance = ProviderLocator.INSTANCE.createPaymentChannelUseCase(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
