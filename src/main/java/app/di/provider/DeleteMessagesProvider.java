/*
 * Supplies DeleteMessages to Dagger. get() reads a LoginRepository and a MessageRepository from
 * the injected providers and passes them, login first, to provideDeleteMessages, which gets the
 * object from ProviderLocator.createDeleteMessages.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.message.DeleteMessages;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DeleteMessagesProvider implements Factory<DeleteMessages> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public DeleteMessagesProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<MessageRepository> messageRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  /**
   * No instance is kept, so every call fetches both repositories and calls ProviderLocator anew.
   */
  @Override
  public DeleteMessages get() {
    return provideDeleteMessages(loginRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static DeleteMessages provideDeleteMessages(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    DeleteMessages instance = ProviderLocator.INSTANCE.createDeleteMessages(loginRepository, messageRepository);
    // Fails with NullPointerException if ProviderLocator returns null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
