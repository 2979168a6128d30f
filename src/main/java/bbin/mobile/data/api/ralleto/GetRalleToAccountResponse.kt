package bbin.mobile.data.api.ralleto

/**
 * 帳號快捷認證啟用狀態
 * @param enable 帳號是否啟用快捷認證
 * @param binding 帳號是否已綁定驗證器
 */
data class GetRalleToAccountResponse(
    val enable: Boolean = false,
    val binding: Boolean = false
)
