/*
 * Supplies GetUserMessageIds to Dagger. get() reads a LoginRepository and a MessageRepository from
 * the injected providers and passes them, login first, to provideGetUserMessageIds, which builds
 * the object through ProviderLocator.createGetUserMessageIds.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.usecase.message.GetUserMessageIds;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetUserMessageIdsProvider implements Factory<GetUserMessageIds> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public GetUserMessageIdsProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<MessageRepository> messageRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  /**
   * No instance is cached, so each call fetches both repositories and calls ProviderLocator again.
   */
  @Override
  public GetUserMessageIds get() {
    return provideGetUserMessageIds(loginRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static GetUserMessageIds provideGetUserMessageIds(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    GetUserMessageIds instance = ProviderLocator.INSTANCE.createGetUserMessageIds(loginRepository, messageRepository);
    // A null result is reported as NullPointerException at injection time.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
