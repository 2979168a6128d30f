/*
 * Supplies DeviceIdProvider to Dagger from a Context. Unlike the repository-based factories here,
 * it builds through PreferenceModule.createDeviceIdProvider rather than ProviderLocator.
 */
package app.di.provider;

import android.content.Context;

import app.core.util.DeviceIdProvider;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DeviceIdProviderProvider implements Factory<DeviceIdProvider> {
  private final Provider<Context> contextProvider;

  public DeviceIdProviderProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Reads the Context provider on each call and passes whatever Context it supplies straight
   * through; a null result throws NullPointerException.
   */
  @Override
  public DeviceIdProvider get() {
    return provideDeviceIdProvider(contextProvider.get());
  }

  public static DeviceIdProvider provideDeviceIdProvider(Context context) {
    DeviceIdProvider instance = PreferenceModule.INSTANCE.createDeviceIdProvider(context);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
