/*
 * Dagger factory for UserLoginInsertUseCase. Its only dependency is the login repository, which it
 * hands to ProviderLocator.INSTANCE to build the use case.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.UserLoginInsertUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UserLoginInsertUseCaseProvider implements Factory<UserLoginInsertUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public UserLoginInsertUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public UserLoginInsertUseCase get() {
    // The repository is resolved anew on each call, not cached in the factory.
    return provideUserLoginInsertUseCase(loginRepositoryProvider.get());
  }

  public static UserLoginInsertUseCase provideUserLoginInsertUseCase(LoginRepository loginRepository) {
    UserLoginInsertUseCase instance = ProviderLocator.INSTANCE.createUserLoginInsertUseCase(loginRepository);
    // A null result from the locator throws here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
