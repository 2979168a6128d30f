/*
 * Supplies OnlineServiceLoader objects as a Dagger Factory. get() pulls a LoginRepository and an
 * OnlineServiceSource from the stored providers and passes them to the static method. That method
 * builds the loader through ProviderLocator and throws if the result is null. Graph's view-model
 * factory calls the static method directly for MainTabViewModel.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.repo.norranex.OnlineServiceSource;
import app.norranex.OnlineServiceLoader;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OnlineServiceLoaderProvider implements Factory<OnlineServiceLoader> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<OnlineServiceSource> onlineServiceSourceProvider;

  public OnlineServiceLoaderProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<OnlineServiceSource> onlineServiceSourceProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.onlineServiceSourceProvider = onlineServiceSourceProvider;
  }

  @Override
  public OnlineServiceLoader get() {
    // Nothing is cached: every get() builds a new loader, and it asks the login provider first.
    return provideOnlineServiceLoader(loginRepositoryProvider.get(), onlineServiceSourceProvider.get());
  }

  public static OnlineServiceLoader provideOnlineServiceLoader(LoginRepository loginRepository,
      OnlineServiceSource onlineServiceSource) {
    OnlineServiceLoader instance = ProviderLocator.INSTANCE.createOnlineServiceLoader(loginRepository, onlineServiceSource);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
