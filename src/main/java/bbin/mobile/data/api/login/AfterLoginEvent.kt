package bbin.mobile.data.api.login

/**
 * What follows a successful login. The name is also passed through navigation arguments.
 */
enum class AfterLoginEvent {
    Login,
    BindPattern,
    BindWithExistPattern
}
