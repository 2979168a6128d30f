/*
 * Retrofit builds the implementation of this interface; each method sends its HTTP request only
 * when the returned Single or Observable is subscribed, and emits the parsed body once. News is
 * paged by NewsRequest.page and personal asks by the page and size queries, while messages come
 * back as one list.
 */
package bbin.mobile.data.api.message

import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The member's news, messages and personal asks. Every call passes the user's id and sid and
 * carries the "Ekey:mobile" tag.
 */
interface MessageApi {

    /**
     * pageData.totalPage in the answer tells callers when to stop asking for further pages.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Message/LatestNews")
    fun getLatestNews(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: NewsRequest): Single<NewsResponse>

    /**
     * Takes the same body and gives the same answer type as getLatestNews, so one paging routine
     * can serve both lists.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Message/OldNews")
    fun getOldNews(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: NewsRequest): Single<NewsResponse>

    /**
     * Not paged: the answer is the whole list, read from a top-level JSON array.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Message/UserMsg")
    fun getUserMsgDetail(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: MsgDetailRequest): Single<UserMsgResponse>

    /**
     * The only call here that returns an Observable instead of a Single.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Message/UserMsg/Delete")
    fun deleteUserMsg(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: UserMsgDeleteRequest): Observable<UserMsgDeleteResponse>

    /**
     * Single<Any>, like sendPersonalAsk and replyPersonalMsg: the answer body is not modelled, so
     * callers learn only whether the call succeeded or failed.
     */
    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Message/UserMsg/Read")
    fun setPersonalMsgRead(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: PersonalMsgReadRequest): Single<Any>

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/Message/PersonalAsk")
    fun getPersonalAsk(@Header("userid") userId: Int, @Header("sid") sid: String,
                       @Query("page") page: Int, @Query("size") size: Int): Single<PersonalAskResponse>

    @Headers("Ekey:mobile")
    @GET("/elibomApi/WebService/AIO6/Message/PersonalAsk/Detail")
    fun getPersonalAskDetail(@Header("userid") userId: Int, @Header("sid") sid: String, @Query("id") id: String): Single<MyFeedBackContentResponse>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Message/PersonalAsk/Send")
    fun sendPersonalAsk(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: ReplyPersonalMsgRequest): Single<Any>

    @Headers("Ekey:mobile")
    @POST("/elibomApi/WebService/AIO6/Message/PersonalAsk/Reply")
    fun replyPersonalMsg(@Header("userid") userId: Int, @Header("sid") sid: String, @Body body: ReplyPersonalMsgRequest): Single<Any>
}
