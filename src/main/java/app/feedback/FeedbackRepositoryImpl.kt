package app.feedback

import bbin.mobile.data.api.feedback.FeedBackInfoResponse
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.feedback.MyFeedBackResponse
import bbin.mobile.data.api.feedback.SendFeedBackRequest
import bbin.mobile.data.api.feedback.SendMyFeedBackRequest
import app.deposit.FeedbackRepository
import io.reactivex.Single

/**
 * Adapts the data-layer FeedbackApi to FeedbackRepository: each call passes its version code, sid and
 * request straight through with no mapping or caching, so the returned Single is the one
 * FeedbackApi gives.
 */
class FeedbackRepositoryImpl(
    private val feedbackApi: bbin.mobile.data.api.feedback.FeedbackApi
) : FeedbackRepository {
    override fun sendFeedBack(appVersionCode: Int, sid: String, request: SendFeedBackRequest): Single<Any> {
        return feedbackApi.sendFeedback(appVersionCode, sid, request)
    }

    override fun getFeedBackInfo(appVersionCode: Int, sid: String): Single<FeedBackInfoResponse> {
        return feedbackApi.getFeedBackInfo(appVersionCode, sid)
    }

    override fun sendMyFeedback(
        appVersionCode: Int,
        sid: String,
        request: SendMyFeedBackRequest
    ): Single<Any> {
        return feedbackApi.sendMyFeedback(appVersionCode, sid, request)
    }

    override fun getMyFeedBack(appVersionCode: Int, sid: String): Single<MyFeedBackResponse> {
        return feedbackApi.getMyFeedback(appVersionCode, sid)
    }

    override fun getMyFeedBackContent(
        appVersionCode: Int,
        sid: String,
        contentId: String
    ): Single<MyFeedBackContentResponse> {
        return feedbackApi.getMyFeedbackContent(appVersionCode, sid, contentId)
    }
}
