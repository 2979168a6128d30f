package app.di.provider;

import app.register.repository.RegisterRepository;
import app.register.MailResender;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class LoginSessionProvider implements Factory<MailResender> {
  private final Provider<RegisterRepository> registerRepositoryProvider;

  public LoginSessionProvider(Provider<RegisterRepository> registerRepositoryProvider) {
    this.registerRepositoryProvider = registerRepositoryProvider;
  }

  @Override
  public MailResender get() {
    return provideLoginSession(registerRepositoryProvider.get());
  }

  /**
   * Supplies MailResender, built by ProviderLocator from the register repository alone; holds no
   * state.
   */
  public static MailResender provideLoginSession(RegisterRepository registerRepository) {
    MailResender instance = ProviderLocator.INSTANCE.createMailResender(registerRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
