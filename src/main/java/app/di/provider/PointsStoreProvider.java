package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit.quick.PayQuickDataService;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PointsStoreProvider implements Factory<PayQuickDataService> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<DepositRepository> depositRepositoryProvider;

  public PointsStoreProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<DepositRepository> depositRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.depositRepositoryProvider = depositRepositoryProvider;
  }

  @Override
  public PayQuickDataService get() {
    return providePointsStore(loginRepositoryProvider.get(), depositRepositoryProvider.get());
  }

  /**
   * Supplies PayQuickDataService from the login and deposit repositories, handed to
   * ProviderLocator in that order.
   */
  public static PayQuickDataService providePointsStore(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    PayQuickDataService instance = ProviderLocator.INSTANCE.createPayQuickDataService(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
