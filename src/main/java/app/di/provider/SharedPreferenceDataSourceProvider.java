/*
 * Wraps the app's SharedPreferences in a SharedPreferenceDataSource. get fetches the preferences
 * from their provider on each call, and the static method has PreferenceModule build the data
 * source around them.
 */
package app.di.provider;

import android.content.SharedPreferences;

import bbin.mobile.data.source.local.SharedPreferenceDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SharedPreferenceDataSourceProvider implements Factory<SharedPreferenceDataSource> {
  private final Provider<SharedPreferences> prefsProvider;

  public SharedPreferenceDataSourceProvider(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SharedPreferenceDataSource get() {
    // The preferences are fetched anew on every call, so whether the same file backs each data
    // source depends on how the SharedPreferences provider is bound.
    return provideSharedPreferenceDataSource(prefsProvider.get());
  }

  /**
   * Wraps prefs via PreferenceModule; FavoriteIdsUseCaseProvider and MenuUseCaseProvider take the
   * result as input.
   */
  public static SharedPreferenceDataSource provideSharedPreferenceDataSource(
      SharedPreferences prefs) {
    SharedPreferenceDataSource instance = PreferenceModule.INSTANCE.createSharedPreferenceDataSource(prefs);
    // A null data source throws a NullPointerException here, so callers always receive a usable
    // object.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
