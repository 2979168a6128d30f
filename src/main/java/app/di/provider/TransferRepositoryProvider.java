package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.usecase.message.ObserveUserNews;

public final class TransferRepositoryProvider implements w.b.b<ObserveUserNews> {
  /**
   * Supplies ObserveUserNews, built by ProviderLocator from the login and message repositories,
   * passed in that order.
   */
  public static ObserveUserNews provideTransferRepository(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    ObserveUserNews instance = ProviderLocator.INSTANCE.createObserveUserNews(loginRepository, messageRepository);
    w.b.d.b(instance);
    return instance;
  }
}
