package app.di.provider;

import android.content.Context;

import app.home.HomeRepository;
import app.repo.login.LoginRepository;
import app.home2.MenuUseCase;
import bbin.mobile.data.source.local.SharedPreferenceDataSource;

public final class TrackingServiceProvider implements w.b.b<MenuUseCase> {
  /**
   * Supplies MenuUseCase; the context and the home, login and preference sources reach
   * ProviderLocator in this order, the last from SharedPreferenceDataSourceProvider.
   */
  public static MenuUseCase provideTrackingService(Context context, HomeRepository homeRepository,
      LoginRepository loginRepository, SharedPreferenceDataSource dsPrefs) {
    MenuUseCase instance = ProviderLocator.INSTANCE.createMenuUseCase(context, homeRepository, loginRepository, dsPrefs);
    w.b.d.b(instance);
    return instance;
  }
}
