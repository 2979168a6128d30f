package app.di.provider;

import app.home.HomeRepository;
import app.member.launch.IgnorePwdChgUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreProvider implements Factory<IgnorePwdChgUseCase> {
  /**
   * Supplies IgnorePwdChgUseCase, built from the home repository alone, with no login repository.
   */
  public static IgnorePwdChgUseCase provideSessionStore(HomeRepository homeRepository) {
    IgnorePwdChgUseCase instance = ProviderLocator.INSTANCE.createIgnorePwdChgUseCase(homeRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
