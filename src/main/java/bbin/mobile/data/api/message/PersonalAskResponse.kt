package bbin.mobile.data.api.message

/**
 * A page of the member's personal asks (later pages are added to its list), the notice shown for a
 * closed ask, and how many asks there are.
 */
class PersonalAskResponse(list: List<ReplyData>, val closeMessage: String, val totalCount: Int) {

    val list: MutableList<ReplyData> = list.toMutableList()

    /** One ask: read "Y" once the member has read the latest answer. */
    data class ReplyData(val id: String, val title: String, val read: String, val time: String = "")
}
