package bbin.mobile.data.api.feedback

/** The member's feedback, newest first: read "Y" once the latest answer is read. */
data class MyFeedBackResponse(val list: List<Item>) {
    data class Item(val id: String, val title: String, val read: String, val time: String = "")
}
