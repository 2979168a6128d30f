/*
 * Supplies PageInfoApi objects as a Dagger Factory, building each one from a LoginRepository and a
 * DepositRepository through ProviderLocator.createPageInfoApi. The static method needs no
 * Provider, so Graph's view-model factory calls it directly when it builds WithdrawalViewModel.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.cgpay.PageInfoApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PageInfoApiProvider implements Factory<PageInfoApi> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public PageInfoApiProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PageInfoApi get() {
    // Each call returns a new object.
    return providePageInfoApi(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static PageInfoApi providePageInfoApi(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PageInfoApi instance = ProviderLocator.INSTANCE.createPageInfoApi(loginRepository, depositRepository);
    // checkNotNullFromProvides throws NullPointerException if createPageInfoApi ever returns null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
