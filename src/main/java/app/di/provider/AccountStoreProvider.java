package app.di.provider;

import app.repo.login.LoginRepository;
import app.repo.norranex.OnlineServiceSource;
import app.norranex.OnlineServiceLoader;

public final class AccountStoreProvider implements w.b.b<OnlineServiceLoader> {
  /**
   * Supplies OnlineServiceLoader from the login repository and OnlineServiceSource, handed to
   * ProviderLocator in that order.
   */
  public static OnlineServiceLoader provideAccountStore(LoginRepository loginRepository,
      OnlineServiceSource onlineServiceSource) {
    OnlineServiceLoader instance = ProviderLocator.INSTANCE.createOnlineServiceLoader(loginRepository, onlineServiceSource);
    w.b.d.b(instance);
    return instance;
  }
}
