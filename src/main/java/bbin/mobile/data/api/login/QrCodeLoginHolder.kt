/*
 * Bundles an AfterLoginEvent with an optional GetSessionResponse, which defaults to null.
 */
package bbin.mobile.data.api.login

import bbin.mobile.data.api.login.gesture.GetSessionResponse

class QrCodeLoginHolder(
    val afterLoginEvent: AfterLoginEvent,
    val response: GetSessionResponse? = null
)
