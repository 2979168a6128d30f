package app.di.provider;

import app.repo.login.LoginRepository;
import app.login.PatternVerifier;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncServiceProvider implements Factory<PatternVerifier> {
  /**
   * Supplies PatternVerifier, built by ProviderLocator from the login repository alone.
   */
  public static PatternVerifier provideSyncService(LoginRepository loginRepository) {
    PatternVerifier instance = ProviderLocator.INSTANCE.createPatternVerifier(loginRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
