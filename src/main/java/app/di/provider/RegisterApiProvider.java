/*
 * Builds the RegisterApi. get takes a Retrofit instance from its provider on every call, and the
 * static method has NetworkModule turn it into the API interface.
 */
package app.di.provider;

import bbin.mobile.data.api.register.RegisterApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RegisterApiProvider implements Factory<RegisterApi> {
  private final Provider<Retrofit> retrofitBuilderProvider;

  public RegisterApiProvider(Provider<Retrofit> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public RegisterApi get() {
    return provideRegisterApi(retrofitBuilderProvider.get());
  }

  public static RegisterApi provideRegisterApi(Retrofit retrofitBuilder) {
    RegisterApi instance = NetworkModule.INSTANCE.createRegisterApi(retrofitBuilder);
    // A null API from NetworkModule throws a NullPointerException here, so callers never get null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
