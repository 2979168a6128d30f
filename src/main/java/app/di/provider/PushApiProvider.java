package app.di.provider;

import bbin.mobile.data.api.push.PushApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class PushApiProvider implements Factory<PushApi> {
  /**
   * The retrofitBuilder argument is the value RetrofitBuilderProvider builds from an OkHttpClient.
   */
  public static PushApi providePushApi(Retrofit retrofitBuilder) {
    PushApi instance = NetworkModule.INSTANCE.createPushApi(retrofitBuilder);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
