/*
 * Produces the RalleToApi. get fetches a Retrofit instance from its provider on each call, and the
 * static method has NetworkModule create the API from it.
 */
package app.di.provider;

import bbin.mobile.data.api.ralleto.RalleToApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RalleToApiProvider implements Factory<RalleToApi> {
  private final Provider<Retrofit> retrofitBuilderProvider;

  public RalleToApiProvider(Provider<Retrofit> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public RalleToApi get() {
    // The Retrofit instance is requested anew on every call, so any sharing depends on how its
    // provider is scoped.
    return provideRalleToApi(retrofitBuilderProvider.get());
  }

  /**
   * Builds RalleToApi via NetworkModule from the value RetrofitBuilderProvider returns.
   */
  public static RalleToApi provideRalleToApi(Retrofit retrofitBuilder) {
    RalleToApi instance = NetworkModule.INSTANCE.createRalleToApi(retrofitBuilder);
    // A null API object throws a NullPointerException here and never reaches callers.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
