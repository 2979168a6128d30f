package bbin.mobile.data.api.member.user

/**
 * The member's account info. Stored as JSON in the member table. usual and history are the bank
 * account lists; callers only test whether they are empty.
 */
data class MemberResponse(
    val account: String,
    val nickname: String,
    val email: String,
    val personalEdit: Boolean,
    val parent: String?,
    val role: String?,
    val usual: List<Any>,
    val history: List<Any>,
    val mailStatus: MailStatus
) {
    /**
     * Also the answer of the send-mail call.
     */
    data class MailStatus(
        val message: String,
        val status: String,
        val timeNow: String,
        val maintain: String?,
        val data: MailData
    )

    /**
     * emailStatus: 1 verified, 2 not verified, 3 invalid.
     */
    data class MailData(
        val emailAddress: String,
        val emailStatus: Int,
        val unfreezeTime: String,
        val dateTime: String?
    )
}
