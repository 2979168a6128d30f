/*
 * Supplies a CouponService by taking a LobbyRepository and a LoginRepository from their providers
 * and passing both to ProviderLocator, which builds the service. Every get call asks both
 * providers again. Whether the repositories, or the service, are shared between calls therefore
 * depends on how those providers are scoped, not on this class.
 */
package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.repo.login.LoginRepository;
import app.di.domain.lobby.coupon.CouponService;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CouponServiceProvider implements Factory<CouponService> {
  private final Provider<LobbyRepository> lobbyRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public CouponServiceProvider(Provider<LobbyRepository> lobbyRepositoryProvider, Provider<LoginRepository> loginRepositoryProvider) {
    this.lobbyRepositoryProvider = lobbyRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public CouponService get() {
    // The lobby repository is resolved before the login repository, in the same order as the
    // parameters of createCouponService.
    return provideCouponService(lobbyRepositoryProvider.get(), loginRepositoryProvider.get());
  }

  public static CouponService provideCouponService(LobbyRepository lobbyRepository,
      LoginRepository loginRepository) {
    CouponService instance = ProviderLocator.INSTANCE.createCouponService(lobbyRepository, loginRepository);
    // A null service from ProviderLocator throws a NullPointerException here, so callers never get
    // null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
