package app.di.provider;

import app.repo.login.LoginRepository;
import app.member.repository.MemberRepository;
import app.member.launch.EditPwdUseCase;

public final class TicketServiceProvider implements w.b.b<EditPwdUseCase> {
  /**
   * Supplies EditPwdUseCase from the login and member repositories, handed to ProviderLocator in
   * that order.
   */
  public static EditPwdUseCase provideTicketService(LoginRepository loginRepository,
      MemberRepository memberRepository) {
    EditPwdUseCase instance = ProviderLocator.INSTANCE.createEditPwdUseCase(loginRepository, memberRepository);
    w.b.d.b(instance);
    return instance;
  }
}
