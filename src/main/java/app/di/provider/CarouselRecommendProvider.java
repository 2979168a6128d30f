/*
 * Dagger factory for CarouselRecommend, which ProviderLocator builds from the lobby repository.
 * get draws that repository from its provider on every call, and the static method takes one
 * already obtained.
 */
package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.lobby2.CarouselRecommend;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CarouselRecommendProvider implements Factory<CarouselRecommend> {
  private final Provider<LobbyRepository> repositoryProvider;

  public CarouselRecommendProvider(Provider<LobbyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CarouselRecommend get() {
    return provideCarouselRecommend(repositoryProvider.get());
  }

  public static CarouselRecommend provideCarouselRecommend(LobbyRepository repository) {
    CarouselRecommend instance = ProviderLocator.INSTANCE.createCarouselRecommend(repository);
    // Throws NullPointerException if ProviderLocator gave back null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
