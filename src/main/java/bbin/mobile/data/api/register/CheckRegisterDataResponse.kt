package bbin.mobile.data.api.register

/**
 * unique is false when the value is already taken.
 */
data class CheckRegisterDataResponse(
    val unique: Boolean
)
