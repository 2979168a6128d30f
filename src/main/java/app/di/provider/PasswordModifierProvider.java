/*
 * Supplies PasswordModifier objects as a Dagger Factory. get() resolves a LoginRepository and a
 * MemberRepository, and the static method builds the modifier through
 * ProviderLocator.createPasswordModifier and rejects null. WithdrawalPwdViewModel's branch in
 * Graph's view-model factory calls the static method with Graph's shared repositories.
 */
package app.di.provider;

import app.repo.login.LoginRepository;
import app.member.repository.MemberRepository;
import app.member.launch.PasswordModifier;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PasswordModifierProvider implements Factory<PasswordModifier> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<MemberRepository> memberRepositoryProvider;

  public PasswordModifierProvider(Provider<LoginRepository> loginRepositoryProvider, Provider<MemberRepository> memberRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public PasswordModifier get() {
    // The login provider is resolved before the member provider, and each call gives a separate
    // modifier.
    return providePasswordModifier(loginRepositoryProvider.get(), memberRepositoryProvider.get());
  }

  public static PasswordModifier providePasswordModifier(LoginRepository loginRepository,
      MemberRepository memberRepository) {
    PasswordModifier instance = ProviderLocator.INSTANCE.createPasswordModifier(loginRepository, memberRepository);
    Preconditions.checkNotNullFromProvides(instance);
    return instance;
  }
}
