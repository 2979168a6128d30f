package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit2.PaymentChannelUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryRecorderProvider implements Factory<PaymentChannelUseCase> {
  /**
   * Supplies PaymentChannelUseCase, built by ProviderLocator from the login and deposit
   * repositories, passed in that order.
   */
  public static PaymentChannelUseCase provideHistoryRecorder(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PaymentChannelUseCase instance = ProviderLocator.INSTANCE.createPaymentChannelUseCase(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
