package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.lobby2.CarouselRecommend;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ResultParserProvider implements Factory<CarouselRecommend> {
  private final Provider<LobbyRepository> repositoryProvider;

  public ResultParserProvider(Provider<LobbyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CarouselRecommend get() {
    return provideResultParser(repositoryProvider.get());
  }

  /**
   * Supplies CarouselRecommend, built by ProviderLocator from the lobby repository alone.
   */
  public static CarouselRecommend provideResultParser(LobbyRepository repository) {
    CarouselRecommend instance = ProviderLocator.INSTANCE.createCarouselRecommend(repository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
