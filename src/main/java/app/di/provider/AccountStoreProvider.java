package app.di.provider;

import app.repo.login.LoginRepository;
import app.repo.norranex.OnlineServiceSource;
import app.norranex.OnlineServiceLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountStoreProvider implements Factory<OnlineServiceLoader> {
  /**
   * Supplies OnlineServiceLoader from the login repository and OnlineServiceSource, handed to
   * ProviderLocator in that order.
   */
  public static OnlineServiceLoader provideAccountStore(LoginRepository loginRepository,
      OnlineServiceSource onlineServiceSource) {
    OnlineServiceLoader instance = ProviderLocator.INSTANCE.createOnlineServiceLoader(loginRepository, onlineServiceSource);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
