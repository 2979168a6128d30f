package app.di.provider;

import app.di.data.repository.register.RegisterRepository;
import app.register.UserRegisterer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageQueueProvider implements Factory<UserRegisterer> {
  /**
   * Supplies UserRegisterer, built by ProviderLocator from the register repository alone.
   */
  public static UserRegisterer provideMessageQueue(RegisterRepository repository) {
    UserRegisterer instance = ProviderLocator.INSTANCE.createUserRegisterer(repository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
