package app.di.provider;

import app.repo.login.LoginRepository;
import app.login.PatternVerifier;

public final class SyncServiceProvider implements w.b.b<PatternVerifier> {
  /**
   * Supplies PatternVerifier, built by ProviderLocator from the login repository alone.
   */
  public static PatternVerifier provideSyncService(LoginRepository loginRepository) {
    PatternVerifier instance = ProviderLocator.INSTANCE.createPatternVerifier(loginRepository);
    w.b.d.b(instance);
    return instance;
  }
}
