package app.di.provider;

import bbin.mobile.data.api.message.UploadImgApi;

public final class UploadImgApiProvider implements w.b.b<UploadImgApi> {
  /**
   * Builds UploadImgApi via NetworkModule from the value RetrofitBuilderProvider returns.
   */
  public static UploadImgApi provideUploadImgApi(q0.r_2 retrofitBuilder) {
    UploadImgApi instance = NetworkModule.INSTANCE.createUploadImgApi(retrofitBuilder);
    w.b.d.b(instance);
    return instance;
  }
}
