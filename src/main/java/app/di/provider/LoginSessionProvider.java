package app.di.provider;

import app.di.data.repository.register.RegisterRepository;
import app.register.MailResender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginSessionProvider implements Factory<MailResender> {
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
