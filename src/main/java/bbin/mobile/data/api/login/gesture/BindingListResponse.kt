package bbin.mobile.data.api.login.gesture

import bbin.mobile.data.source.local.login.UserLoginEntity

/**
 * The accounts bound to gesture login on the device, in the form they are stored locally.
 */
data class BindingListResponse(
    val data: List<UserLoginEntity> = emptyList()
)
