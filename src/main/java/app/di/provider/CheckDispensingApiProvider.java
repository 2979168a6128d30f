/*
 * Supplies CheckDispensingApi to Dagger. get() reads a LoginRepository and a DepositRepository
 * from the injected providers and hands them, login first, to provideCheckDispensingApi, which
 * creates the object through ProviderLocator.createCheckDispensingApi.
 */
package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.deposit.CheckDispensingApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CheckDispensingApiProvider implements Factory<CheckDispensingApi> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public CheckDispensingApiProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  /**
   * Each call queries both providers again and calls ProviderLocator again; this class keeps no
   * instance of its own.
   */
  @Override
  public CheckDispensingApi get() {
    return provideCheckDispensingApi(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  public static CheckDispensingApi provideCheckDispensingApi(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    CheckDispensingApi instance = ProviderLocator.INSTANCE.createCheckDispensingApi(loginRepository, depositRepository);
    // Turns a null result into a NullPointerException at injection time.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
