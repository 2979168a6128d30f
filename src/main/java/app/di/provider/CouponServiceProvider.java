package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.repo.login.LoginRepository;
import app.di.domain.lobby.coupon.CouponService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponServiceProvider implements Factory<CouponService> {
  /**
   * Supplies CouponService; the lobby repository precedes the login repository, matching the
   * createCouponService argument order.
   */
  public static CouponService provideCouponService(LobbyRepository lobbyRepository,
      LoginRepository loginRepository) {
    CouponService instance = ProviderLocator.INSTANCE.createCouponService(lobbyRepository, loginRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
