/*
 * Creates the UploadImgApi. get takes a Retrofit instance from its provider on each call, and the
 * static method has NetworkModule turn it into the API object.
 */
package app.di.provider;

import bbin.mobile.data.api.message.UploadImgApi;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class UploadImgApiProvider implements Factory<UploadImgApi> {
  private final Provider<Retrofit> retrofitBuilderProvider;

  public UploadImgApiProvider(Provider<Retrofit> retrofitBuilderProvider) {
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public UploadImgApi get() {
    return provideUploadImgApi(retrofitBuilderProvider.get());
  }

  public static UploadImgApi provideUploadImgApi(Retrofit retrofitBuilder) {
    UploadImgApi instance = NetworkModule.INSTANCE.createUploadImgApi(retrofitBuilder);
    // If NetworkModule returns null, a NullPointerException is thrown here instead of the null
    // reaching callers.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
