package app.di.provider;

import app.deposit.FeedbackApi2;
import app.repo.login.LoginRepository;
import app.feedback2.MyFeedBackContentFetcher;

public final class CartStoreProvider implements w.b.b<MyFeedBackContentFetcher> {
  /**
   * Supplies MyFeedBackContentFetcher from the login repository and FeedbackApi2, passed to
   * ProviderLocator in that order.
   */
  public static MyFeedBackContentFetcher provideCartStore(LoginRepository loginRepository,
      FeedbackApi2 api) {
    MyFeedBackContentFetcher instance = ProviderLocator.INSTANCE.createMyFeedBackContentFetcher(loginRepository, api);
    w.b.d.b(instance);
    return instance;
  }
}
