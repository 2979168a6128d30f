package app.di.provider;

import bbin.mobile.data.api.register.RegisterApi;

public final class RegisterApiProvider implements w.b.b<RegisterApi> {
  /**
   * Builds RegisterApi via NetworkModule from the value RetrofitBuilderProvider returns.
   */
  public static RegisterApi provideRegisterApi(q0.r_2 retrofitBuilder) {
    RegisterApi instance = NetworkModule.INSTANCE.createRegisterApi(retrofitBuilder);
    w.b.d.b(instance);
    return instance;
  }
}
