package app.di.provider;

import app.home.HomeRepository;
import app.member.launch.IgnorePwdChgUseCase;

public final class SessionStoreProvider implements w.b.b<IgnorePwdChgUseCase> {
  /**
   * Supplies IgnorePwdChgUseCase, built from the home repository alone, with no login repository.
   */
  public static IgnorePwdChgUseCase provideSessionStore(HomeRepository homeRepository) {
    IgnorePwdChgUseCase instance = ProviderLocator.INSTANCE.createIgnorePwdChgUseCase(homeRepository);
    w.b.d.b(instance);
    return instance;
  }
}
