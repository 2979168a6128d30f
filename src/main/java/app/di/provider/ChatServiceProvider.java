package app.di.provider;

import app.repo.login.LoginRepository;
import app.push.repository.PushRepository;
import app.usecase.push.UpdatePushUseCase;

public final class ChatServiceProvider implements w.b.b<UpdatePushUseCase> {
  /**
   * Supplies UpdatePushUseCase from the login and push repositories, handed to ProviderLocator in
   * that order.
   */
  public static UpdatePushUseCase provideChatService(LoginRepository loginRepository,
      PushRepository pushRepository) {
    UpdatePushUseCase instance = ProviderLocator.INSTANCE.createUpdatePushUseCase(loginRepository, pushRepository);
    w.b.d.b(instance);
    return instance;
  }
}
