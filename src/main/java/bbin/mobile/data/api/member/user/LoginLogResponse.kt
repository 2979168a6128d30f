package bbin.mobile.data.api.member.user

/**
 * 登入紀錄 的回應資料: one entry per login, newest first as requested.
 */
data class LoginLogResponse(
    val ret: List<Ret>
) {
    /**
     * @param at login time on the server clock, "yyyy-MM-dd'T'HH:mm:ss"
     * @param ingress login source code (1-16)
     * @param mobile the device, when the login came from one
     * @param isSlide true for a gesture (pattern) login
     */
    data class Ret(
        val at: String,
        val ingress: Int,
        val mobile: Mobile?,
        val isSlide: Boolean
    )

    data class Mobile(
        val brand: String?,
        val name: String?
    )
}
