/*
 * Dagger factory for CGPayAccountApi, which ProviderLocator builds from the login and deposit
 * repositories. get fetches both from their providers on each call, with no caching of its own,
 * and the static method accepts them directly.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.cgpay.CGPayAccountApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CGPayAccountApiProvider implements Factory<CGPayAccountApi> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public CGPayAccountApiProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public CGPayAccountApi get() {
    return provideCGPayAccountApi(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static CGPayAccountApi provideCGPayAccountApi(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    CGPayAccountApi instance = ProviderLocator.INSTANCE.createCGPayAccountApi(loginRepository, depositRepository);
    // Rejects a null result with a NullPointerException, so injected code always receives an
    // instance.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
