package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.cgpay.PageInfoApi;

public final class LotteryRulesProvider implements w.b.b<PageInfoApi> {
  /**
   * Supplies PageInfoApi from the login and deposit repositories, passed to ProviderLocator in
   * order.
   */
  public static PageInfoApi provideLotteryRules(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PageInfoApi instance = ProviderLocator.INSTANCE.createPageInfoApi(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
