package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.cgpay.CGPayAccountApi;

public final class BetSettingsProvider implements w.b.b<CGPayAccountApi> {
  /**
   * Supplies CGPayAccountApi from the login and deposit repositories, handed to ProviderLocator in
   * that order.
   */
  public static CGPayAccountApi provideBetSettings(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    CGPayAccountApi instance = ProviderLocator.INSTANCE.createCGPayAccountApi(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
