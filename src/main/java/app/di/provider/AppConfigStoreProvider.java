package app.di.provider;

import android.content.Context;

import app.core.util.DeviceIdProvider;

public final class AppConfigStoreProvider implements w.b.b<DeviceIdProvider> {
  /**
   * Supplies DeviceIdProvider, created by PreferenceModule from the Context alone.
   */
  public static DeviceIdProvider provideAppConfigStore(Context context) {
    DeviceIdProvider instance = PreferenceModule.INSTANCE.createDeviceIdProvider(context);
    w.b.d.b(instance);
    return instance;
  }
}
