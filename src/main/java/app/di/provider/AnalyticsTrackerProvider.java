package app.di.provider;

import app.repo.login.LoginRepository;
import app.ralleto.repository.RalleToRepository;
import app.ralleto.EditStatusUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackerProvider implements Factory<EditStatusUseCase> {
  /**
   * Supplies EditStatusUseCase from the login and RalleTo repositories, handed to ProviderLocator
   * in that order.
   */
  public static EditStatusUseCase provideAnalyticsTracker(LoginRepository loginRepository,
      RalleToRepository ralleToRepository) {
    EditStatusUseCase instance = ProviderLocator.INSTANCE.createEditStatusUseCase(loginRepository, ralleToRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
