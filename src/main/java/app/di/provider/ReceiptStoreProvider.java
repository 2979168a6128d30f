package app.di.provider;

import app.deposit.DepositRepository;
import app.repo.login.LoginRepository;
import s.a.m.d.deposit.CheckDispensingApi;

public final class ReceiptStoreProvider implements w.b.b<CheckDispensingApi> {
  /**
   * Supplies CheckDispensingApi from the login and deposit repositories, handed to ProviderLocator
   * in that order.
   */
  public static CheckDispensingApi provideReceiptStore(LoginRepository loginRepository,
      DepositRepository depositRepository) {
    CheckDispensingApi instance = ProviderLocator.INSTANCE.createCheckDispensingApi(loginRepository, depositRepository);
    w.b.d.b(instance);
    return instance;
  }
}
