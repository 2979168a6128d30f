package app.di.provider;

import okhttp3.OkHttpClient;

public final class RetrofitBuilderProvider implements w.b.b<q0.r_2> {
  /**
   * Built from the OkHttpClientProvider client; the Api providers here take this type as input.
   */
  public static q0.r_2 provideRetrofitBuilder(OkHttpClient client) {
    q0.r_2 instance = NetworkModule.INSTANCE.createRetrofitBuilder(client);
    w.b.d.b(instance);
    return instance;
  }
}
