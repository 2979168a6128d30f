/*
 * Supplies a RetrofitUrlManager from NetworkModule with no inputs. OkHttpClientProvider accepts a
 * RetrofitUrlManager as one of its two inputs.
 */
package app.di.provider;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitUrlManagerProvider implements Factory<RetrofitUrlManager> {
  /**
   * The constructor takes nothing because the static provide method has no dependencies.
   */
  public RetrofitUrlManagerProvider() {
  }

  @Override
  public RetrofitUrlManager get() {
    return provideRetrofitUrlManager();
  }

  public static RetrofitUrlManager provideRetrofitUrlManager() {
    RetrofitUrlManager instance = NetworkModule.INSTANCE.createRetrofitUrlManager();
    // A null manager throws a NullPointerException rather than being returned.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
