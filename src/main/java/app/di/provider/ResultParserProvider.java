package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.lobby2.CarouselRecommend;

public final class ResultParserProvider implements w.b.b<CarouselRecommend> {
  /**
   * Supplies CarouselRecommend, built by ProviderLocator from the lobby repository alone.
   */
  public static CarouselRecommend provideResultParser(LobbyRepository repository) {
    CarouselRecommend instance = ProviderLocator.INSTANCE.createCarouselRecommend(repository);
    w.b.d.b(instance);
    return instance;
  }
}
