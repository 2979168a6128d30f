package app.di.provider;

import app.repo.login.LoginRepository;
import app.login2.UserLoginQuery;

public final class NetworkPolicyProvider implements w.b.b<UserLoginQuery> {
  /**
   * Supplies UserLoginQuery, built by ProviderLocator from the login repository alone.
   */
  public static UserLoginQuery provideNetworkPolicy(LoginRepository loginRepository) {
    UserLoginQuery instance = ProviderLocator.INSTANCE.createUserLoginQuery(loginRepository);
    w.b.d.b(instance);
    return instance;
  }
}
