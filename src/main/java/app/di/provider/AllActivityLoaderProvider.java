/*
 * Dagger factory for AllActivityLoader: get draws the login, lobby and home repositories from
 * their providers and hands them to ProviderLocator, whose result must not be null. The static
 * method lets generated code build the loader from repositories it already has, skipping the
 * providers.
 */
package app.di.provider;

import app.home.HomeRepository;
import app.repo.lobby.LobbyRepository;
import app.repo.login.LoginRepository;
import app.lobby.activity.AllActivityLoader;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AllActivityLoaderProvider implements Factory<AllActivityLoader> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LobbyRepository> lobbyRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  public AllActivityLoaderProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<LobbyRepository> lobbyRepositoryProvider, Provider<HomeRepository> homeRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.lobbyRepositoryProvider = lobbyRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public AllActivityLoader get() {
    // Nothing is cached here, so each call asks all three providers again, and how often a
    // repository is made depends on their scoping.
    return provideAllActivityLoader(loginRepositoryProvider.get(), lobbyRepositoryProvider.get(), homeRepositoryProvider.get());
  }

  public static AllActivityLoader provideAllActivityLoader(LoginRepository loginRepository,
      LobbyRepository lobbyRepository, HomeRepository homeRepository) {
    AllActivityLoader instance = ProviderLocator.INSTANCE.createAllActivityLoader(loginRepository, lobbyRepository, homeRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
