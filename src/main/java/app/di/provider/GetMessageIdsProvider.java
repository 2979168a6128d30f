/*
 * Supplies GetMessageIds to Dagger. get() reads a LoginRepository and a MessageRepository from the
 * injected providers and hands them, login first, to provideGetMessageIds, which gets the object
 * from ProviderLocator.createGetMessageIds.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.usecase.message.GetMessageIds;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Holds just the two providers; the repositories are looked up only when get() runs, and again on
 * each call.
 */
public final class GetMessageIdsProvider implements Factory<GetMessageIds> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public GetMessageIdsProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<MessageRepository> messageRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public GetMessageIds get() {
    return provideGetMessageIds(loginRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static GetMessageIds provideGetMessageIds(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    GetMessageIds instance = ProviderLocator.INSTANCE.createGetMessageIds(loginRepository, messageRepository);
    // A null from ProviderLocator ends in NullPointerException.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
