/*
 * Dagger factory for CGPayDispensingDisplayApi. It takes the same login and deposit repositories
 * as the CG Pay account API factory and passes them to ProviderLocator, login first. get looks
 * them up from their providers each time, while the static method serves callers already holding
 * both.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.cgpay.CGPayDispensingDisplayApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CGPayDispensingDisplayApiProvider implements Factory<CGPayDispensingDisplayApi> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public CGPayDispensingDisplayApiProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public CGPayDispensingDisplayApi get() {
    return provideCGPayDispensingDisplayApi(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static CGPayDispensingDisplayApi provideCGPayDispensingDisplayApi(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    CGPayDispensingDisplayApi instance = ProviderLocator.INSTANCE.createCGPayDispensingDisplayApi(loginRepository, depositRepository);
    // A null instance makes this throw NullPointerException rather than be injected.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
