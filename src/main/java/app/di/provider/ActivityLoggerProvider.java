package app.di.provider;

import app.home.HomeRepository;
import app.repo.lobby.LobbyRepository;
import app.repo.login.LoginRepository;
import app.lobby.activity.AllActivityLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityLoggerProvider implements Factory<AllActivityLoader> {
  /**
   * Supplies AllActivityLoader; the login, lobby and home repositories go to ProviderLocator in
   * exactly this order.
   */
  public static AllActivityLoader provideActivityLogger(LoginRepository loginRepository,
      LobbyRepository lobbyRepository, HomeRepository homeRepository) {
    AllActivityLoader instance = ProviderLocator.INSTANCE.createAllActivityLoader(loginRepository, lobbyRepository, homeRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
