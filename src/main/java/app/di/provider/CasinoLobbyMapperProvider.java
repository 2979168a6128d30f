/*
 * Supplies CasinoLobbyMapper objects to Dagger. get() takes a LoginRepository and a
 * LobbyRepository from the injected providers and passes them, login first, to
 * provideCasinoLobbyMapper, which obtains the mapper from ProviderLocator.createCasinoLobbyMapper.
 */
package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.repo.login.LoginRepository;
import app.lobby.CasinoLobbyMapper;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CasinoLobbyMapperProvider implements Factory<CasinoLobbyMapper> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<LobbyRepository> lobbyRepositoryProvider;

  public CasinoLobbyMapperProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<LobbyRepository> lobbyRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.lobbyRepositoryProvider = lobbyRepositoryProvider;
  }

  /**
   * Nothing is cached here: each call reads both providers again and calls ProviderLocator again.
   */
  @Override
  public CasinoLobbyMapper get() {
    return provideCasinoLobbyMapper(loginRepositoryProvider.get(), lobbyRepositoryProvider.get());
  }

  public static CasinoLobbyMapper provideCasinoLobbyMapper(LoginRepository loginRepository,
      LobbyRepository lobbyRepository) {
    CasinoLobbyMapper instance = ProviderLocator.INSTANCE.createCasinoLobbyMapper(loginRepository, lobbyRepository);
    // Throws NullPointerException on a null result, so a failed creation surfaces at injection
    // time rather than where the mapper is later used.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
