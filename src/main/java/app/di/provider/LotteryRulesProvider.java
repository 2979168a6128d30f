package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.cgpay.PageInfoApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LotteryRulesProvider implements Factory<PageInfoApi> {
  /**
   * Supplies PageInfoApi from the login and deposit repositories, passed to ProviderLocator in
   * order.
   */
  public static PageInfoApi provideLotteryRules(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PageInfoApi instance = ProviderLocator.INSTANCE.createPageInfoApi(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
