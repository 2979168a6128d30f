/*
 * Supplies CasinoOrderGrouper objects to Dagger. get() reads a LobbyRepository and a
 * HomeRepository from the injected providers and passes them, lobby first, to
 * provideCasinoOrderGrouper, which asks ProviderLocator.createCasinoOrderGrouper for the grouper.
 */
package app.di.provider;

import app.home.HomeRepository;
import app.repo.lobby.LobbyRepository;
import app.lobby.order.CasinoOrderGrouper;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CasinoOrderGrouperProvider implements Factory<CasinoOrderGrouper> {
  private final Provider<LobbyRepository> lobbyRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  public CasinoOrderGrouperProvider(Provider<LobbyRepository> lobbyRepositoryProvider, Provider<HomeRepository> homeRepositoryProvider) {
    this.lobbyRepositoryProvider = lobbyRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  @Override
  public CasinoOrderGrouper get() {
    return provideCasinoOrderGrouper(lobbyRepositoryProvider.get(), homeRepositoryProvider.get());
  }

  /**
   * Public and static, so code already holding both repositories can build a grouper without going
   * through the providers.
   */
  public static CasinoOrderGrouper provideCasinoOrderGrouper(LobbyRepository lobbyRepository,
      HomeRepository homeRepository) {
    CasinoOrderGrouper instance = ProviderLocator.INSTANCE.createCasinoOrderGrouper(lobbyRepository, homeRepository);
    // A null from ProviderLocator throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
