/*
 * Declares feedback operations keyed by userId and session sid. Each returns a Single that yields
 * one result or one error.
 */
package app.deposit

import io.reactivex.Single
import bbin.mobile.data.api.feedback.FeedBackInfoResponse
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.feedback.MyFeedBackResponse
import bbin.mobile.data.api.feedback.SendFeedBackRequest
import bbin.mobile.data.api.feedback.SendMyFeedBackRequest

/**
 * Both send calls return Single<Any>, so callers learn only success or failure.
 * getMyFeedBackContent fetches a single entry by contentId.
 */
interface FeedbackRepository {
    fun getMyFeedBack(userId: Int, sid: String): Single<MyFeedBackResponse>

    fun sendFeedBack(userId: Int, sid: String, request: SendFeedBackRequest): Single<Any>

    fun getMyFeedBackContent(userId: Int, sid: String, contentId: String): Single<MyFeedBackContentResponse>

    fun getFeedBackInfo(userId: Int, sid: String): Single<FeedBackInfoResponse>

    fun sendMyFeedback(userId: Int, sid: String, request: SendMyFeedBackRequest): Single<Any>
}
