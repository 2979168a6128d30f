/*
 * Supplies EditStatusUseCase to Dagger: get() draws one LoginRepository and one RalleToRepository
 * from the injected providers and forwards them to provideEditStatusUseCase, the only code in this
 * class that builds the use case.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.ralleto.repository.RalleToRepository;
import app.ralleto.EditStatusUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Holds only the two providers, so the repositories are resolved when get() runs, not when this
 * factory is constructed, and again on every call.
 */
public final class EditStatusUseCaseProvider implements Factory<EditStatusUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<RalleToRepository> ralleToRepositoryProvider;

  public EditStatusUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<RalleToRepository> ralleToRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.ralleToRepositoryProvider = ralleToRepositoryProvider;
  }

  @Override
  public EditStatusUseCase get() {
    return provideEditStatusUseCase(loginRepositoryProvider.get(), ralleToRepositoryProvider.get());
  }

  /**
   * Supplies EditStatusUseCase from the login and RalleTo repositories, handed to ProviderLocator
   * in that order.
   */
  public static EditStatusUseCase provideEditStatusUseCase(LoginRepository loginRepository,
      RalleToRepository ralleToRepository) {
    EditStatusUseCase instance = ProviderLocator.INSTANCE.createEditStatusUseCase(loginRepository, ralleToRepository);
    // Throws NullPointerException if createEditStatusUseCase returns null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
