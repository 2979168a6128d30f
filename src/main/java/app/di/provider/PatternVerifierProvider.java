/*
 * Supplies PatternVerifier objects as a Dagger Factory over one LoginRepository. The static method
 * builds each verifier through ProviderLocator, and the LoginGestureViewModel and
 * PatternSettingViewModel factory branches call it directly.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.login.PatternVerifier;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PatternVerifierProvider implements Factory<PatternVerifier> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public PatternVerifierProvider(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public PatternVerifier get() {
    return providePatternVerifier(loginRepositoryProvider.get());
  }

  public static PatternVerifier providePatternVerifier(LoginRepository loginRepository) {
    PatternVerifier instance = ProviderLocator.INSTANCE.createPatternVerifier(loginRepository);
    // Throws NullPointerException instead of returning a null verifier.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
