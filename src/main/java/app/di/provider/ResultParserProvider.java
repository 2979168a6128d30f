package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.lobby2.CarouselRecommend;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResultParserProvider implements Factory<CarouselRecommend> {
  /**
   * Supplies CarouselRecommend, built by ProviderLocator from the lobby repository alone.
   */
  public static CarouselRecommend provideResultParser(LobbyRepository repository) {
    CarouselRecommend instance = ProviderLocator.INSTANCE.createCarouselRecommend(repository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
