package app.di.provider;

import app.repo.login.LoginRepository;
import app.member.repository.MemberRepository;
import app.member.launch.MemberInfoUseCase;

public final class OrderServiceProvider implements w.b.b<MemberInfoUseCase> {
  /**
   * Supplies MemberInfoUseCase, built by ProviderLocator from the login and member repositories in
   * that order.
   */
  public static MemberInfoUseCase provideOrderService(LoginRepository loginRepository,
      MemberRepository memberRepository) {
    MemberInfoUseCase instance = ProviderLocator.INSTANCE.createMemberInfoUseCase(loginRepository, memberRepository);
    w.b.d.b(instance);
    return instance;
  }
}
