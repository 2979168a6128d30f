/*
 * Supplies NaviResolver to Dagger. get() reads a LoginRepository and a HomeRepository from the
 * injected providers and passes them, login first, to provideNaviResolver, which obtains the
 * resolver from ProviderLocator.createNaviResolver.
 */
package app.di.provider;

import app.home.HomeRepository;
import app.repo.login.LoginRepository;
import app.session.NaviResolver;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class NaviResolverProvider implements Factory<NaviResolver> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  public NaviResolverProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<HomeRepository> homeRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
  }

  /**
   * Each call resolves both repositories and calls ProviderLocator anew.
   */
  @Override
  public NaviResolver get() {
    return provideNaviResolver(loginRepositoryProvider.get(), homeRepositoryProvider.get());
  }

  public static NaviResolver provideNaviResolver(LoginRepository loginRepository,
      HomeRepository homeRepository) {
    NaviResolver instance = ProviderLocator.INSTANCE.createNaviResolver(loginRepository, homeRepository);
    // A null result from ProviderLocator throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
