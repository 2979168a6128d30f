package app.di.provider;

import app.di.data.repository.register.RegisterRepository;
import app.register.MailResender;

public final class LoginSessionProvider implements w.b.b<MailResender> {
  /**
   * Supplies MailResender, built by ProviderLocator from the register repository alone; holds no
   * state.
   */
  public static MailResender provideLoginSession(RegisterRepository registerRepository) {
    MailResender instance = ProviderLocator.INSTANCE.createMailResender(registerRepository);
    w.b.d.b(instance);
    return instance;
  }
}
