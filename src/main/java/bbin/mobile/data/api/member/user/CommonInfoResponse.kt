package bbin.mobile.data.api.member.user

/**
 * Member page account info. Stored as JSON in the common info table. The site flags are "Y" for a
 * shown entry.
 */
data class CommonInfoResponse(
    val lastLoginTime: String,
    val upLoadImgApiUrl: String,
    val loanName: String?,
    val site: Site?
) {
    data class Site(
        val myRakeback: String,
        val offer: String,
        val interest: String,
        val loan: String,
        val feedback: String? = null
    )
}
