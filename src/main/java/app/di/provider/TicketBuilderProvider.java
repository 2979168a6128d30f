package app.di.provider;

import app.home.HomeRepository;
import app.repo.lobby.LobbyRepository;
import app.lobby.order.CasinoOrderGrouper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketBuilderProvider implements Factory<CasinoOrderGrouper> {
  /**
   * Supplies CasinoOrderGrouper from the lobby and home repositories, in that order; it takes no
   * login repository.
   */
  public static CasinoOrderGrouper provideTicketBuilder(LobbyRepository lobbyRepository,
      HomeRepository homeRepository) {
    CasinoOrderGrouper instance = ProviderLocator.INSTANCE.createCasinoOrderGrouper(lobbyRepository, homeRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
