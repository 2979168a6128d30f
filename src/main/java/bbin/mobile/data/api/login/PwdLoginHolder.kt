/*
 * Bundles an AfterLoginEvent with an optional password LoginResponse; ralleToLogin defaults to
 * false.
 */
package bbin.mobile.data.api.login

import bbin.mobile.data.api.login.password.LoginResponse

class PwdLoginHolder(
    val afterLoginEvent: AfterLoginEvent,
    val response: LoginResponse? = null,
    val ralleToLogin: Boolean? = false
)
