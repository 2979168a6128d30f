package app.di.provider;

import app.home.HomeRepository;
import app.repo.lobby.LobbyRepository;
import app.lobby.order.CasinoOrderGrouper;

public final class TicketBuilderProvider implements w.b.b<CasinoOrderGrouper> {
  /**
   * Supplies CasinoOrderGrouper from the lobby and home repositories, in that order; it takes no
   * login repository.
   */
  public static CasinoOrderGrouper provideTicketBuilder(LobbyRepository lobbyRepository,
      HomeRepository homeRepository) {
    CasinoOrderGrouper instance = ProviderLocator.INSTANCE.createCasinoOrderGrouper(lobbyRepository, homeRepository);
    w.b.d.b(instance);
    return instance;
  }
}
