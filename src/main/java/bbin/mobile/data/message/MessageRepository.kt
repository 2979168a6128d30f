/*
 * Declares the message data operations the app layer calls. The sync methods fetch from the server
 * with a user id and sid, and emit the Long results of local inserts. The getters return LiveData
 * straight from local storage, and the other calls return the server's reply.
 * MessageRepositoryImpl in this package implements it.
 */
package bbin.mobile.data.message

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.Single
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.message.MsgDetailRequest
import bbin.mobile.data.api.message.PersonalAskResponse
import bbin.mobile.data.api.message.PersonalMsgReadRequest
import bbin.mobile.data.api.message.ReplyPersonalMsgRequest
import bbin.mobile.data.api.message.UserMsgDeleteRequest
import bbin.mobile.data.api.message.UserMsgDeleteResponse
import bbin.mobile.data.source.local.message.UserMsgEntity
import bbin.mobile.data.source.local.message.UserNewsEntity

/**
 * Interface for the Data Layer.
 */
interface MessageRepository {

    /**
     * Resolves with one Long per stored latest-news entry; syncOldNews does the same for history
     * news.
     */
    fun syncLatestNews(userId: Int, sid: String): Single<List<Long>>

    fun syncOldNews(userId: Int, sid: String): Single<List<Long>>

    /**
     * Makes no network call; run a sync method to bring server data in.
     */
    fun getUserNews(userId: Int): LiveData<List<UserNewsEntity>>

    fun syncUserMsgDetail(userId: Int, sid: String, request: MsgDetailRequest): Single<List<Long>>

    /**
     * Emits the server's delete reply; local rows are removed only when its status passes the
     * check.
     */
    fun deleteUserMsg(userId: Int, sid: String, userMsgs: ArrayList<UserMsgDeleteRequest.UserMsg>): Observable<UserMsgDeleteResponse>

    fun getUserMsgs(userId: Int): LiveData<List<UserMsgEntity>>

    fun getPersonalAsk(userId: Int, sid: String): Single<PersonalAskResponse>

    fun getPersonalAskDetail(userId: Int, sid: String, id: String): Single<MyFeedBackContentResponse>

    fun sendPersonalAsk(userId: Int, sid: String, request: ReplyPersonalMsgRequest): Single<Any>

    fun replyPersonalMsg(userId: Int, sid: String, request: ReplyPersonalMsgRequest): Single<Any>

    fun setPersonalMsgRead(userId: Int, sid: String, request: PersonalMsgReadRequest): Single<Any>

}
