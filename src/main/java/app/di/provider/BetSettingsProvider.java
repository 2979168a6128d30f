package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.cgpay.CGPayAccountApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BetSettingsProvider implements Factory<CGPayAccountApi> {
  /**
   * Supplies CGPayAccountApi from the login and deposit repositories, handed to ProviderLocator in
   * that order.
   */
  public static CGPayAccountApi provideBetSettings(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    CGPayAccountApi instance = ProviderLocator.INSTANCE.createCGPayAccountApi(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
