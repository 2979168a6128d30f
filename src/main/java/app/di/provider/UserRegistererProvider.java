/*
 * Dagger factory for UserRegisterer. It takes the register repository from its provider and has
 * ProviderLocator.INSTANCE build the registerer.
 */
package app.di.provider;

import app.register.repository.RegisterRepository;
import app.register.UserRegisterer;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UserRegistererProvider implements Factory<UserRegisterer> {
  private final Provider<RegisterRepository> repositoryProvider;

  public UserRegistererProvider(Provider<RegisterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserRegisterer get() {
    // The repository is resolved at call time.
    return provideUserRegisterer(repositoryProvider.get());
  }

  public static UserRegisterer provideUserRegisterer(RegisterRepository repository) {
    UserRegisterer instance = ProviderLocator.INSTANCE.createUserRegisterer(repository);
    // Throws if the locator gives back null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
