package app.di.provider;

import bbin.mobile.data.api.ralleto.RalleToApi;

public final class RalleToApiProvider implements w.b.b<RalleToApi> {
  /**
   * Builds RalleToApi via NetworkModule from the value RetrofitBuilderProvider returns.
   */
  public static RalleToApi provideRalleToApi(q0.r_2 retrofitBuilder) {
    RalleToApi instance = NetworkModule.INSTANCE.createRalleToApi(retrofitBuilder);
    w.b.d.b(instance);
    return instance;
  }
}
