package app.di.provider;

import android.content.Context;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements w.b.b<OkHttpClient> {
  /**
   * The client built here feeds RetrofitBuilderProvider; the urlManager comes from
   * RetrofitUrlManagerProvider.
   */
  public static OkHttpClient provideOkHttpClient(Context context,
      RetrofitUrlManager urlManager) {
    OkHttpClient instance = NetworkModule.INSTANCE.createOkHttpClient(context, urlManager);
    w.b.d.b(instance);
    return instance;
  }
}
