package bbin.mobile.data.api.ralleto

/**
 * 領域快捷認證設定開關(By Domain): enable is true when the domain offers quick authentication.
 */
data class DomainConfigResponse(
    val enable: Boolean = false
)
