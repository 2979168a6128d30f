/*
 * Push history entries, each with content, a kind and an update time, plus a last value.
 */
package bbin.mobile.data.api.push

import com.google.gson.annotations.SerializedName

data class PushHistoryResponse(
    val last: String,
    val list: List<MsgList>
) {
    data class MsgList(
        val content: Map<String, String>,
        val kind: String,
        private val open: String,
        @SerializedName("lastupdate_time")
        val lastUpdateTime: String
    ) {
        /**
         * Maps the private open code to a page: "2" gives CashRecord, "9" gives WebView, and any
         * other code, such as "1", gives NONE.
         */
        val openType: Page
            get() = when (open) {
                "2" -> Page.CashRecord
                "3" -> Page.Offer
                "4" -> Page.Message
                "5" -> Page.LoginPwd
                "6" -> Page.Loan
                "7" -> Page.MyFeedback
                "8" -> Page.MyAsk
                "9" -> Page.WebView
                else -> Page.NONE
            }
    }

    /**
     * NONE is the fallback for every unmatched code.
     */
    enum class Page {
        NONE,
        CashRecord,
        Offer,
        Message,
        LoginPwd,
        Loan,
        MyFeedback,
        MyAsk,
        WebView
    }
}
