package app.di.provider;

import app.register.repository.RegisterRepository;
import app.register.UserRegisterer;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MessageQueueProvider implements Factory<UserRegisterer> {
  private final Provider<RegisterRepository> repositoryProvider;

  public MessageQueueProvider(Provider<RegisterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserRegisterer get() {
    return provideMessageQueue(repositoryProvider.get());
  }

  /**
   * Supplies UserRegisterer, built by ProviderLocator from the register repository alone.
   */
  public static UserRegisterer provideMessageQueue(RegisterRepository repository) {
    UserRegisterer instance = ProviderLocator.INSTANCE.createUserRegisterer(repository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
