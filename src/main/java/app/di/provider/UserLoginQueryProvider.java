/*
 * Dagger factory for UserLoginQuery. It takes the login repository from its provider and has
 * ProviderLocator.INSTANCE build the query object.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.UserLoginQuery;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UserLoginQueryProvider implements Factory<UserLoginQuery> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public UserLoginQueryProvider(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public UserLoginQuery get() {
    // The repository is fetched on each get() call.
    return provideUserLoginQuery(loginRepositoryProvider.get());
  }

  public static UserLoginQuery provideUserLoginQuery(LoginRepository loginRepository) {
    UserLoginQuery instance = ProviderLocator.INSTANCE.createUserLoginQuery(loginRepository);
    // Rejects a null from the locator with an exception.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
