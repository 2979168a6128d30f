package app.di.provider;

import bbin.mobile.data.api.push.PushApi;

public final class PushApiProvider implements w.b.b<PushApi> {
  /**
   * The retrofitBuilder argument is the value RetrofitBuilderProvider builds from an OkHttpClient.
   */
  public static PushApi providePushApi(q0.r_2 retrofitBuilder) {
    PushApi instance = NetworkModule.INSTANCE.createPushApi(retrofitBuilder);
    w.b.d.b(instance);
    return instance;
  }
}
