/*
 * Supplies MenuUseCase to Dagger from four dependencies: a Context, a HomeRepository, a
 * LoginRepository and a SharedPreferenceDataSource. get() reads all four providers and passes the
 * values in that order to provideMenuUseCase, which builds the use case through
 * ProviderLocator.createMenuUseCase.
 */
package app.di.provider;

import android.content.Context;

import app.home.HomeRepository;
import app.repo.login.LoginRepository;
import app.home2.MenuUseCase;
import bbin.mobile.data.source.local.SharedPreferenceDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MenuUseCaseProvider implements Factory<MenuUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<HomeRepository> homeRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<SharedPreferenceDataSource> dsPrefsProvider;

  /**
   * The four provider types differ, so passing them to this constructor in the wrong order does
   * not compile.
   */
  public MenuUseCaseProvider(Provider<Context> contextProvider, Provider<HomeRepository> homeRepositoryProvider, Provider<LoginRepository> loginRepositoryProvider, Provider<SharedPreferenceDataSource> dsPrefsProvider) {
    this.contextProvider = contextProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.dsPrefsProvider = dsPrefsProvider;
  }

  @Override
  public MenuUseCase get() {
    return provideMenuUseCase(contextProvider.get(), homeRepositoryProvider.get(), loginRepositoryProvider.get(), dsPrefsProvider.get());
  }

  public static MenuUseCase provideMenuUseCase(Context context, HomeRepository homeRepository,
      LoginRepository loginRepository, SharedPreferenceDataSource dsPrefs) {
    MenuUseCase instance = ProviderLocator.INSTANCE.createMenuUseCase(context, homeRepository, loginRepository, dsPrefs);
    // A null MenuUseCase throws NullPointerException.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
