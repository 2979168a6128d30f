/*
 * Bundles an AfterLoginEvent with an optional pattern-login response; ralleToLogin defaults to
 * false.
 */
package bbin.mobile.data.api.login

import bbin.mobile.data.api.login.gesture.PatternLoginResponse

class PatternLoginHolder(
    val afterLoginEvent: AfterLoginEvent,
    val response: PatternLoginResponse? = null,
    val ralleToLogin: Boolean? = false
)
