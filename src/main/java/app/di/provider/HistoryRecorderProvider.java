package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit2.PaymentChannelUseCase;

public final class HistoryRecorderProvider implements w.b.b<PaymentChannelUseCase> {
  /**
   * Supplies PaymentChannelUseCase, built by ProviderLocator from the login and deposit
   * repositories, passed in that order.
   */
  public static PaymentChannelUseCase provideHistoryRecorder(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PaymentChannelUseCase instance = ProviderLocator.INSTANCE.createPaymentChannelUseCase(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
