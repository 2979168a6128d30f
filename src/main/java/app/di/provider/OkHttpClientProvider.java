package app.di.provider;

import android.content.Context;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  /**
   * The client built here feeds RetrofitBuilderProvider; the urlManager comes from
   * RetrofitUrlManagerProvider.
   */
  public static OkHttpClient provideOkHttpClient(Context context,
      RetrofitUrlManager urlManager) {
    OkHttpClient instance = NetworkModule.INSTANCE.createOkHttpClient(context, urlManager);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
