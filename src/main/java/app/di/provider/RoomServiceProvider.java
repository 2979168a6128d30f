package app.di.provider;

import app.repo.login.LoginRepository;
import app.member.repository.MemberRepository;
import app.member.launch.PasswordModifier;

public final class RoomServiceProvider implements w.b.b<PasswordModifier> {
  /**
   * Supplies PasswordModifier from the login and member repositories, handed to ProviderLocator in
   * that order.
   */
  public static PasswordModifier provideRoomService(LoginRepository loginRepository,
      MemberRepository memberRepository) {
    PasswordModifier instance = ProviderLocator.INSTANCE.createPasswordModifier(loginRepository, memberRepository);
    w.b.d.b(instance);
    return instance;
  }
}
