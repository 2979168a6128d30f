package bbin.mobile.data.api.member.user

/**
 * 查詢會員頁帳號資訊 的資料
 * @param status_code the app's status code (AppConfig.statusCode)
 * @param lang 語系代碼
 */
data class CommonInfoRequest(
    val status_code: Int,
    val lang: String
)
