package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.deposit.CheckDispensingApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReceiptStoreProvider implements Factory<CheckDispensingApi> {
  /**
   * Supplies CheckDispensingApi from the login and deposit repositories, handed to ProviderLocator
   * in that order.
   */
  public static CheckDispensingApi provideReceiptStore(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    CheckDispensingApi instance = ProviderLocator.INSTANCE.createCheckDispensingApi(loginRepository, depositRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
