package app.di.provider;

import app.repo.login.LoginRepository;
import bbin.mobile.data.message.MessageRepository;
import app.message.DeleteMessages;

public final class ConnectionManagerProvider implements w.b.b<DeleteMessages> {
  /**
   * Supplies DeleteMessages, built by ProviderLocator from the login and message repositories in
   * that order.
   */
  public static DeleteMessages provideConnectionManager(LoginRepository loginRepository,
      MessageRepository messageRepository) {
    DeleteMessages instance = ProviderLocator.INSTANCE.createDeleteMessages(loginRepository, messageRepository);
    w.b.d.b(instance);
    return instance;
  }
}
