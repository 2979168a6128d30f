/*
 * Turns an OkHttpClient into a Retrofit instance through NetworkModule. Despite the builder
 * naming, the value is a finished Retrofit, which is the input the API providers in this package
 * accept.
 */
package app.di.provider;

import okhttp3.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitBuilderProvider(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved on every get call, so a new Retrofit instance may come back each time
    // unless the binding is scoped.
    return provideRetrofitBuilder(clientProvider.get());
  }

  public static Retrofit provideRetrofitBuilder(OkHttpClient client) {
    Retrofit instance = NetworkModule.INSTANCE.createRetrofitBuilder(client);
    // A null Retrofit throws a NullPointerException here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
