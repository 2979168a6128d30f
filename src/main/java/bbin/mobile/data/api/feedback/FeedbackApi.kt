package bbin.mobile.data.api.feedback

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The member's feedback: the topics, a new feedback, the member's feedback list and one thread
 * with its replies. Every call passes the user's id and sid and carries the "Ekey:mobile" tag.
 */
interface FeedbackApi {

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/Feedback/Info")
    fun getFeedBackInfo(@Header("userid") userId: Int, @Header("sid") sid: String): Single<FeedBackInfoResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Feedback/Send")
    fun sendFeedback(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: SendFeedBackRequest): Single<Any>

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/Feedback/Mine")
    fun getMyFeedback(@Header("userid") userId: Int, @Header("sid") sid: String): Single<MyFeedBackResponse>

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/Feedback/Content")
    fun getMyFeedbackContent(@Header("userid") userId: Int, @Header("sid") sid: String, @Query("id") id: String): Single<MyFeedBackContentResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Feedback/Reply")
    fun sendMyFeedback(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: SendMyFeedBackRequest): Single<Any>
}
