package app.di.provider;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public final class RetrofitUrlManagerProvider implements w.b.b<RetrofitUrlManager> {
  /**
   * Needs no input; its result is the urlManager that OkHttpClientProvider takes.
   */
  public static RetrofitUrlManager provideRetrofitUrlManager() {
    RetrofitUrlManager instance = NetworkModule.INSTANCE.createRetrofitUrlManager();
    w.b.d.b(instance);
    return instance;
  }
}
