package bbin.mobile.data.api.member.user

/**
 * 會員提款密碼狀態: isNew is true while the member has no withdrawal password yet.
 */
data class ExistenceResponse(
    val isNew: Boolean
)
