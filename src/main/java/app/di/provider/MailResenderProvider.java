/*
 * Supplies MailResender to Dagger: each get() reads a RegisterRepository from its provider and
 * hands it to provideMailResender, which obtains the object from
 * ProviderLocator.createMailResender.
 */
package app.di.provider;

import app.register.repository.RegisterRepository;
import app.register.MailResender;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MailResenderProvider implements Factory<MailResender> {
  private final Provider<RegisterRepository> registerRepositoryProvider;

  public MailResenderProvider(Provider<RegisterRepository> registerRepositoryProvider) {
    this.registerRepositoryProvider = registerRepositoryProvider;
  }

  @Override
  public MailResender get() {
    return provideMailResender(registerRepositoryProvider.get());
  }

  /**
   * Static, so a RegisterRepository in hand is enough to build one without this factory.
   */
  public static MailResender provideMailResender(RegisterRepository registerRepository) {
    MailResender instance = ProviderLocator.INSTANCE.createMailResender(registerRepository);
    // A null from ProviderLocator throws NullPointerException instead of being injected.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
