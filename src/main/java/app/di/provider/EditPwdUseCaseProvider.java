/*
 * Supplies EditPwdUseCase to Dagger. get() reads a LoginRepository and a MemberRepository from the
 * injected providers and hands them, login first, to provideEditPwdUseCase, which obtains the use
 * case from ProviderLocator.createEditPwdUseCase.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.member.repository.MemberRepository;
import app.member.launch.EditPwdUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class EditPwdUseCaseProvider implements Factory<EditPwdUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public EditPwdUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<MemberRepository> memberRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  /**
   * Each call repeats both provider lookups and the ProviderLocator call; nothing is cached here.
   */
  @Override
  public EditPwdUseCase get() {
    return provideEditPwdUseCase(loginRepositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static EditPwdUseCase provideEditPwdUseCase(LoginRepository loginRepository,
      MemberRepository memberRepository) {
    EditPwdUseCase instance = ProviderLocator.INSTANCE.createEditPwdUseCase(loginRepository, memberRepository);
    // A null from ProviderLocator becomes a NullPointerException here.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
