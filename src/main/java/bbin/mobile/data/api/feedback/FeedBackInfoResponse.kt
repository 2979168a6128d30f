package bbin.mobile.data.api.feedback

/** The feedback topics the member can choose, by key. */
data class FeedBackInfoResponse(val topicType: Map<String, String>)
