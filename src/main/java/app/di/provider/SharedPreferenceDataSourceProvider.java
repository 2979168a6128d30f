package app.di.provider;

import android.content.SharedPreferences;

import bbin.mobile.data.source.local.SharedPreferenceDataSource;

public final class SharedPreferenceDataSourceProvider implements w.b.b<SharedPreferenceDataSource> {
  /**
   * Wraps prefs via PreferenceModule; UserStateStoreProvider and TrackingServiceProvider take the
   * result as input.
   */
  public static SharedPreferenceDataSource provideSharedPreferenceDataSource(
      SharedPreferences prefs) {
    SharedPreferenceDataSource instance = PreferenceModule.INSTANCE.createSharedPreferenceDataSource(prefs);
    w.b.d.b(instance);
    return instance;
  }
}
