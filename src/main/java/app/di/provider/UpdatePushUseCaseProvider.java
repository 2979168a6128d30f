/*
 * Dagger factory for UpdatePushUseCase. It resolves the login and push repositories on each get()
 * and has ProviderLocator.INSTANCE build the use case from them.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.push.repository.PushRepository;
import app.usecase.push.UpdatePushUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class UpdatePushUseCaseProvider implements Factory<UpdatePushUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<PushRepository> pushRepositoryProvider;

  public UpdatePushUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<PushRepository> pushRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.pushRepositoryProvider = pushRepositoryProvider;
  }

  @Override
  public UpdatePushUseCase get() {
    // Both providers are asked in argument order, login first, at call time rather than at
    // construction.
    return provideUpdatePushUseCase(loginRepositoryProvider.get(), pushRepositoryProvider.get());
  }

  public static UpdatePushUseCase provideUpdatePushUseCase(LoginRepository loginRepository,
      PushRepository pushRepository) {
    UpdatePushUseCase instance = ProviderLocator.INSTANCE.createUpdatePushUseCase(loginRepository, pushRepository);
    // Fails with an exception if the locator returns null, so consumers never receive a null use
    // case.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
