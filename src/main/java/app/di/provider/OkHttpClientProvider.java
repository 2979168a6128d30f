/*
 * Builds the OkHttpClient through NetworkModule from an Android Context and a RetrofitUrlManager,
 * both taken from providers on every get call. RetrofitBuilderProvider accepts an OkHttpClient as
 * its only input, so this client can sit beneath the Retrofit-based API providers in this package.
 */
package app.di.provider;

import android.content.Context;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private final Provider<RetrofitUrlManager> urlManagerProvider;

  public OkHttpClientProvider(Provider<Context> contextProvider, Provider<RetrofitUrlManager> urlManagerProvider) {
    this.contextProvider = contextProvider;
    this.urlManagerProvider = urlManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The context is fetched first and the URL manager second, matching the parameter order of
    // createOkHttpClient.
    return provideOkHttpClient(contextProvider.get(), urlManagerProvider.get());
  }

  public static OkHttpClient provideOkHttpClient(Context context,
      RetrofitUrlManager urlManager) {
    OkHttpClient instance = NetworkModule.INSTANCE.createOkHttpClient(context, urlManager);
    // A null client from NetworkModule throws a NullPointerException rather than being returned.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
