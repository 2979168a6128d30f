/*
 * Supplies MemberInfoUseCase to Dagger. get() reads a LoginRepository and a MemberRepository from
 * the injected providers and passes them, login first, to provideMemberInfoUseCase, which gets the
 * use case from ProviderLocator.createMemberInfoUseCase.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.member.repository.MemberRepository;
import app.member.launch.MemberInfoUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MemberInfoUseCaseProvider implements Factory<MemberInfoUseCase> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public MemberInfoUseCaseProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<MemberRepository> memberRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  /**
   * Both providers and ProviderLocator are consulted on every call; this factory stores nothing
   * between calls.
   */
  @Override
  public MemberInfoUseCase get() {
    return provideMemberInfoUseCase(loginRepositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static MemberInfoUseCase provideMemberInfoUseCase(LoginRepository loginRepository,
      MemberRepository memberRepository) {
    MemberInfoUseCase instance = ProviderLocator.INSTANCE.createMemberInfoUseCase(loginRepository, memberRepository);
    // Fails with NullPointerException when the result is null.
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
