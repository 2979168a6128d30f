/*
 * Dagger factory for BalanceIdProvider: get takes the balance repository and then the login
 * repository from their providers, and ProviderLocator builds the instance from them. The static
 * method does the same from repositories passed in.
 */
package app.di.provider;

import app.balance.repository.BalanceRepository;
import app.repo.login.LoginRepository;
import app.balance.viewmodel.BalanceIdProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class BalanceIdProviderProvider implements Factory<BalanceIdProvider> {
  private final Provider<BalanceRepository> repositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public BalanceIdProviderProvider(Provider<BalanceRepository> repositoryProvider, Provider<LoginRepository> loginRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public BalanceIdProvider get() {
    return provideBalanceIdProvider(repositoryProvider.get(), loginRepositoryProvider.get());
  }

  public static BalanceIdProvider provideBalanceIdProvider(BalanceRepository repository,
      LoginRepository loginRepository) {
    BalanceIdProvider instance = ProviderLocator.INSTANCE.createBalanceIdProvider(repository, loginRepository);
    // A null from ProviderLocator stops here with a NullPointerException instead of reaching the
    // code that injects this value.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
