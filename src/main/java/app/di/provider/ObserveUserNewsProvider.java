/*
 * Supplies ObserveUserNews to Dagger. get() reads a LoginRepository and a MessageRepository from
 * the injected providers and passes them, login first, to provideObserveUserNews, which gets the
 * object from ProviderLocator.createObserveUserNews.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.usecase.message.ObserveUserNews;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ObserveUserNewsProvider implements Factory<ObserveUserNews> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public ObserveUserNewsProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<MessageRepository> messageRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  /**
   * Nothing is stored between calls; each one repeats both lookups and the ProviderLocator call.
   */
  @Override
  public ObserveUserNews get() {
    return provideObserveUserNews(loginRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static ObserveUserNews provideObserveUserNews(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    ObserveUserNews instance = ProviderLocator.INSTANCE.createObserveUserNews(loginRepository, messageRepository);
    // Throws NullPointerException on a null result.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
