/*
 * Supplies MyFeedBackContentFetcher to Dagger: get() reads a LoginRepository and a
 * FeedbackRepository from the injected providers and forwards them to
 * provideMyFeedBackContentFetcher, which builds the fetcher.
 */
package app.di.provider;

import app.deposit.FeedbackRepository;
import app.repo.login.LoginRepository;
import app.feedback2.MyFeedBackContentFetcher;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MyFeedBackContentFetcherProvider implements Factory<MyFeedBackContentFetcher> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  /**
   * Supplies the FeedbackRepository, which provideMyFeedBackContentFetcher receives as its api
   * parameter.
   */
  private final Provider<FeedbackRepository> apiProvider;

  public MyFeedBackContentFetcherProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<FeedbackRepository> apiProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Nothing is cached; each call reads both providers again.
   */
  @Override
  public MyFeedBackContentFetcher get() {
    return provideMyFeedBackContentFetcher(loginRepositoryProvider.get(), apiProvider.get());
  }

  /**
   * Supplies MyFeedBackContentFetcher from the login repository and FeedbackRepository, passed to
   * ProviderLocator in that order.
   */
  public static MyFeedBackContentFetcher provideMyFeedBackContentFetcher(LoginRepository loginRepository,
      FeedbackRepository api) {
    MyFeedBackContentFetcher instance = ProviderLocator.INSTANCE.createMyFeedBackContentFetcher(loginRepository, api);
    // Throws NullPointerException if ProviderLocator returns null, so injection fails at once.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
