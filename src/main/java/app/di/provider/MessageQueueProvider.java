package app.di.provider;

import app.di.data.repository.register.RegisterRepository;
import app.register.UserRegisterer;

public final class MessageQueueProvider implements w.b.b<UserRegisterer> {
  /**
   * Supplies UserRegisterer, built by ProviderLocator from the register repository alone.
   */
  public static UserRegisterer provideMessageQueue(RegisterRepository repository) {
    UserRegisterer instance = ProviderLocator.INSTANCE.createUserRegisterer(repository);
    w.b.d.b(instance);
    return instance;
  }
}
