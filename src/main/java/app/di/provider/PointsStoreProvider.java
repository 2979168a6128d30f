package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import app.deposit.quick.PayQuickDataService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PointsStoreProvider implements Factory<PayQuickDataService> {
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
