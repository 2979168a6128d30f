package app.di.provider;

import app.repo.login.LoginRepository;
import app.push.repository.PushRepository;
import app.usecase.push.UpdatePushUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatServiceProvider implements Factory<UpdatePushUseCase> {
  /**
   * Supplies UpdatePushUseCase from the login and push repositories, handed to ProviderLocator in
   * that order.
   */
  public static UpdatePushUseCase provideChatService(LoginRepository loginRepository,
      PushRepository pushRepository) {
    UpdatePushUseCase instance = ProviderLocator.INSTANCE.createUpdatePushUseCase(loginRepository, pushRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
