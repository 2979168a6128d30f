package app.di.provider;

import app.home.HomeRepository;
import app.repo.login.LoginRepository;
import app.session.NaviResolver;

public final class TableStateStoreProvider implements w.b.b<NaviResolver> {
  /**
   * Supplies NaviResolver, built by ProviderLocator from the login and home repositories in that
   * order.
   */
  public static NaviResolver provideTableStateStore(LoginRepository loginRepository,
      HomeRepository homeRepository) {
    NaviResolver instance = ProviderLocator.INSTANCE.createNaviResolver(loginRepository, homeRepository);
    w.b.d.b(instance);
    return instance;
  }
}
