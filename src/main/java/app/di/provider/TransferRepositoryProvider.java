package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.usecase.message.ObserveUserNews;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransferRepositoryProvider implements Factory<ObserveUserNews> {
  /**
   * Supplies ObserveUserNews, built by ProviderLocator from the login and message repositories,
   * passed in that order.
   */
  public static ObserveUserNews provideTransferRepository(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    ObserveUserNews instance = ProviderLocator.INSTANCE.createObserveUserNews(loginRepository, messageRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
