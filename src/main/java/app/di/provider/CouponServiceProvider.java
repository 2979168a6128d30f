package app.di.provider;

import app.repo.lobby.LobbyRepository;
import app.repo.login.LoginRepository;
import app.di.domain.lobby.coupon.CouponService;

public final class CouponServiceProvider implements w.b.b<CouponService> {
  /**
   * Supplies CouponService; the lobby repository precedes the login repository, matching the
   * createCouponService argument order.
   */
  public static CouponService provideCouponService(LobbyRepository lobbyRepository,
      LoginRepository loginRepository) {
    CouponService instance = ProviderLocator.INSTANCE.createCouponService(lobbyRepository, loginRepository);
    w.b.d.b(instance);
    return instance;
  }
}
