package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.usecase.message.GetMessageIds;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalletRepositoryProvider implements Factory<GetMessageIds> {
  /**
   * Supplies GetMessageIds from the login and message repositories, handed to ProviderLocator in
   * that order.
   */
  public static GetMessageIds provideWalletRepository(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    GetMessageIds instance = ProviderLocator.INSTANCE.createGetMessageIds(loginRepository, messageRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
