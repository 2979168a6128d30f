/*
 * Creates the PushApi from a Retrofit instance that its provider supplies on each get call.
 * NetworkModule turns that Retrofit instance into the API object.
 */
package app.di.provider;

import bbin.mobile.data.api.push.PushApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class PushApiProvider implements Factory<PushApi> {
  private final Provider<Retrofit> retrofitBuilderProvider;

  public PushApiProvider(Provider<Retrofit> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public PushApi get() {
    return providePushApi(retrofitBuilderProvider.get());
  }

  public static PushApi providePushApi(Retrofit retrofitBuilder) {
    PushApi instance = NetworkModule.INSTANCE.createPushApi(retrofitBuilder);
    // If NetworkModule returns null, a NullPointerException is thrown here instead of handing null
    // to callers.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
