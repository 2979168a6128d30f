/*
 * Syncs news, user messages and personal asks between MessageApi and UserNewsAndMessageDao as
 * RxJava chains. Each news sync fetches page 1, then fetches every further page blocking inside
 * the same map step and appends it to one list. A non-empty result clears the matching local set,
 * and each entry is then tagged with the user id and flags and inserted, with the insert results
 * gathered into a list. Personal asks are paged the same way but returned rather than stored, and
 * message deletes touch local rows only after the server reply passes StatusCheck. The small
 * Function classes and objects are the mapping steps these chains use.
 */
package bbin.mobile.data.message

import app.core.util.StatusCheck
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.Single
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.message.MessageApi
import bbin.mobile.data.api.message.MsgDetailRequest
import bbin.mobile.data.api.message.NewsRequest
import bbin.mobile.data.api.message.NewsResponse
import bbin.mobile.data.api.message.PersonalAskResponse
import bbin.mobile.data.api.message.PersonalMsgReadRequest
import bbin.mobile.data.api.message.ReplyPersonalMsgRequest
import bbin.mobile.data.api.message.UserMsgDeleteRequest
import bbin.mobile.data.api.message.UserMsgDeleteResponse
import bbin.mobile.data.api.message.UserMsgResponse
import bbin.mobile.data.source.local.message.UserMsgEntity
import bbin.mobile.data.source.local.message.UserNewsAndMessageDao
import bbin.mobile.data.source.local.message.UserNewsEntity

/**
 * Message repository backed by the message API and the local DAO.
 */
class MessageRepositoryImpl(private val messageApi: MessageApi, private val messageDao: UserNewsAndMessageDao) : MessageRepository {

    /**
     * 最新消息数據
     */
    override fun syncLatestNews(userId: Int, sid: String): Single<List<Long>> {
        // Requests page 1 first; its pageData.totalPage decides how many more pages the map step
        // fetches.
        return messageApi
            .getLatestNews(userId = userId, sid = sid, NewsRequest(1))
            .map(object : Function<NewsResponse, ArrayList<UserNewsEntity>> {
                override fun apply(newsResponse: NewsResponse): ArrayList<UserNewsEntity> {
                    // Copies page 1 into a new mutable list so later pages can be appended to it.
                    val list = ArrayList<UserNewsEntity>(newsResponse.messageData)
                    val pageData = newsResponse.pageData
                    val totalPage = pageData.totalPage
                    if (totalPage > 1) {
                        // For example, totalPage 3 makes two more blocking requests, for pages 2
                        // and 3, in order; if any fails, the error ends the whole Single before
                        // anything is deleted or inserted.
                        for (page in 2..totalPage) {
                            messageApi
                                .getLatestNews(userId = userId, sid = sid, NewsRequest(page))
                                .map(LatestNewsPageCollector(list)).blockingGet()
                        }
                    }

                    // Clears stored latest news only when the server returned some, so an empty
                    // reply keeps the old rows.
                    if (list.isNotEmpty()) {
                        messageDao.deleteNewsAllByLatest()
                    }

                    return list
                }
            })
            .flatMapObservable(UserNewsListToSingle)
            .map(object : Function<UserNewsEntity, UserNewsEntity> {
                override fun apply(userNewsEntity: UserNewsEntity): UserNewsEntity {
                    // 若已有相同建立時間的資料，保留其 isHistory 值
                    val newsByCreateTime = messageDao.getNewsByCreateTimeDirectly(userNewsEntity.createTime)
                    newsByCreateTime?.let { userNewsEntity.isHistory = newsByCreateTime.isHistory }
                    userNewsEntity.userId = userId
                    userNewsEntity.isLatest = true
                    return userNewsEntity
                }
            })
            .flatMap(object : Function<UserNewsEntity, Observable<Long>> {
                override fun apply(userNewsEntity: UserNewsEntity): Observable<Long> {
                    return messageDao
                        .insertNews(userNewsEntity)
                        .toObservable()
                }
            })
            .toList()
    }


    /**
     * Passes the request straight to the API; nothing is stored locally.
     */
    override fun replyPersonalMsg(userId: Int, sid: String, request: ReplyPersonalMsgRequest): Single<Any> {
        return messageApi.replyPersonalMsg(userId = userId, sid = sid, body = request)
    }

    /**
     * Also a pass-through; no local read state is changed here.
     */
    override fun setPersonalMsgRead(userId: Int, sid: String, request: PersonalMsgReadRequest): Single<Any> {
        return messageApi.setPersonalMsgRead(userId = userId, sid = sid, body = request)
    }

    /**
     * Appends one extra page's messages to the shared list; the caller discards the Boolean from
     * addAll.
     */
    class LatestNewsPageCollector(private val list: ArrayList<UserNewsEntity>) : Function<NewsResponse, Boolean> {
        override fun apply(newsResponse: NewsResponse) = list.addAll(newsResponse.messageData)
    }

    /**
     * 歷史消息數據
     */
    override fun syncOldNews(userId: Int, sid: String): Single<List<Long>> {
        // Mirrors syncLatestNews against getOldNews, with the latest and history flags swapped.
        return messageApi
            .getOldNews(userId = userId, sid = sid, NewsRequest(1))
            .map(object : Function<NewsResponse, ArrayList<UserNewsEntity>> {
                override fun apply(newsResponse: NewsResponse): ArrayList<UserNewsEntity> {
                    val list = ArrayList<UserNewsEntity>(newsResponse.messageData)
                    val pageData = newsResponse.pageData
                    val totalPage = pageData.totalPage
                    if (totalPage > 1) {
                        for (page in 2..totalPage) {
                            messageApi
                                .getOldNews(userId = userId, sid = sid, NewsRequest(page))
                                .map(OldNewsPageCollector(list)).blockingGet()
                        }
                    }

                    // Clears stored history news only for a non-empty reply, and only after every
                    // page has loaded.
                    if (list.isNotEmpty()) {
                        messageDao.deleteNewsAllByHistory()
                    }

                    return list
                }
            })
            .flatMapObservable(OldUserNewsListToSingle)
            .map(object : Function<UserNewsEntity, UserNewsEntity> {
                override fun apply(userNewsEntity: UserNewsEntity): UserNewsEntity {
                    // 若已有相同建立時間的資料，保留其 isLatest 值
                    val newsByCreateTime = messageDao.getNewsByCreateTimeDirectly(userNewsEntity.createTime)
                    newsByCreateTime?.let { userNewsEntity.isLatest = newsByCreateTime.isLatest }
                    userNewsEntity.userId = userId
                    // Every entry from this sync is marked as history, whatever its prior state.
                    userNewsEntity.isHistory = true
                    return userNewsEntity
                }
            })
            .flatMap(object : Function<UserNewsEntity, Observable<Long>> {
                override fun apply(userNewsEntity: UserNewsEntity): Observable<Long> {
                    return messageDao
                        .insertNews(userNewsEntity)
                        .toObservable()
                }
            })
            .toList()
    }

    /**
     * Emits each entity of the merged latest-news list in list order.
     */
    object UserNewsListToSingle : Function<ArrayList<UserNewsEntity>, Observable<UserNewsEntity>> {
        override fun apply(userNewsEntity: ArrayList<UserNewsEntity>) = Observable.fromIterable(userNewsEntity)
    }

    /**
     * Same appending step as LatestNewsPageCollector, used by the history sync.
     */
    class OldNewsPageCollector(private val list: ArrayList<UserNewsEntity>) : Function<NewsResponse, Boolean> {
        override fun apply(newsResponse: NewsResponse) = list.addAll(newsResponse.messageData)
    }

    /**
     * Emits each entity of the merged history list.
     */
    object OldUserNewsListToSingle : Function<ArrayList<UserNewsEntity>, Observable<UserNewsEntity>> {
        override fun apply(userNewsEntity: ArrayList<UserNewsEntity>) = Observable.fromIterable(userNewsEntity)
    }

    /**
     * Returns the DAO's LiveData for this user as is, without a network call; only the sync
     * methods bring server data in.
     */
    override fun getUserNews(userId: Int) = messageDao.getNewsByUserId(userId)

    override fun getPersonalAsk(userId: Int, sid: String): Single<PersonalAskResponse> {
        // Asks for page 1 with a page size of 20, the same size used to compute totalPage below.
        return messageApi
            .getPersonalAsk(userId = userId, sid = sid, 1, 20)
            .map(object : Function<PersonalAskResponse, Pair<PersonalAskResponse, List<PersonalAskResponse.ReplyData>>> {
                override fun apply(personalAskResponse: PersonalAskResponse): Pair<PersonalAskResponse, List<PersonalAskResponse.ReplyData>> {
                    // Later pages are appended to this list in place, so it is the first
                    // response's own mutable list, and the same list is then handed on in the
                    // Pair.
                    val list = personalAskResponse.list
                    // totalCount counts the asks, 20 a page. For example, totalCount 45 requests
                    // pages 2 and 3.
                    val totalPage = (personalAskResponse.totalCount + 19) / 20
                    // A totalCount of 20 or less gives totalPage 0 or 1, so no extra requests are
                    // made.
                    if (totalPage > 1) {
                        for (page in 2..totalPage) {
                            messageApi
                                .getPersonalAsk(userId = userId, sid = sid, page, 20)
                                .map(PersonalAskPageCollector(list)).blockingGet()
                        }
                    }
                    return Pair(personalAskResponse, list)
                }
            })
            .map(PersonalAskPairMapper)
    }

    /**
     * Appends one page of asks to the first page's list.
     */
    class PersonalAskPageCollector(private val list: MutableList<PersonalAskResponse.ReplyData>) : Function<PersonalAskResponse, Boolean> {
        override fun apply(response: PersonalAskResponse) = list.addAll(response.list)
    }

    /**
     * Rebuilds the response around the merged list, keeping page 1's closeMessage and totalCount.
     */
    object PersonalAskPairMapper : Function<Pair<PersonalAskResponse, List<PersonalAskResponse.ReplyData>>, PersonalAskResponse> {
        override fun apply(pair: Pair<PersonalAskResponse, List<PersonalAskResponse.ReplyData>>): PersonalAskResponse {
            val personalAskResponse = pair.first
            val tmpList = pair.second

            return PersonalAskResponse(
                tmpList,
                personalAskResponse.closeMessage,
                personalAskResponse.totalCount
            )
        }
    }

    /**
     * Like getUserNews, reads only from the DAO.
     */
    override fun getUserMsgs(userId: Int) = messageDao.getUserMsgByUserId(userId)

    override fun syncUserMsgDetail(userId: Int, sid: String, request: MsgDetailRequest): Single<List<Long>> {
        // Fetches the message details once, with no paging.
        return messageApi
            .getUserMsgDetail(userId, sid, request)
            .flatMapObservable(object : Function<UserMsgResponse, Observable<UserMsgEntity>> {
                override fun apply(response: UserMsgResponse): Observable<UserMsgEntity> {
                    // deleteMsgAll takes no user id; it runs only when the reply has entries and
                    // before any insert, so an empty reply keeps existing messages.
                    if (response.isNotEmpty()) {
                        messageDao.deleteMsgAll()
                    }
                    return Observable.fromIterable(response)
                }
            })
            .map(UserMsgUserIdSetter(userId))
            .flatMap(object : Function<UserMsgEntity, Observable<Long>> {
                override fun apply(userMsgEntity: UserMsgEntity): Observable<Long> {
                    return messageDao.insertUserMsg(userMsgEntity).toObservable()
                }
            })
            .toList()

    }

    /**
     * Stamps each received message with the requesting user's id before it is inserted.
     */
    class UserMsgUserIdSetter(private val userId: Int) : Function<UserMsgEntity, UserMsgEntity> {
        override fun apply(userMsgEntity: UserMsgEntity): UserMsgEntity {
            userMsgEntity.userId = userId
            return userMsgEntity
        }
    }

    override fun deleteUserMsg(userId: Int, sid: String, userMsgs: ArrayList<UserMsgDeleteRequest.UserMsg>): Observable<UserMsgDeleteResponse> {
        return messageApi
            .deleteUserMsg(userId, sid, UserMsgDeleteRequest(userMsgs))
            .map(object : Function<UserMsgDeleteResponse, UserMsgDeleteResponse> {
                override fun apply(response: UserMsgDeleteResponse): UserMsgDeleteResponse {
                    //刪除
                    if (StatusCheck.check(response.status)) {
                        // Local rows go only when StatusCheck accepts the status, and each msg_id
                        // is deleted with its own DAO call; the response is returned unchanged
                        // either way, so callers must read its status themselves.
                        for (msg: UserMsgDeleteRequest.UserMsg in userMsgs) {
                            messageDao.deleteByMsgId(msg.msg_id)
                        }
                    }
                    return response
                }
            })
    }

    /**
     * Returns the API's detail reply unchanged; FeedBackContentIdentity maps each value to itself.
     */
    override fun getPersonalAskDetail(userId: Int, sid: String, id: String): Single<MyFeedBackContentResponse> {
        return messageApi
            .getPersonalAskDetail(userId = userId, sid = sid, id = id)
            .map(FeedBackContentIdentity)
    }
    /**
     * Sends a new ask straight to the API and returns its reply; nothing is stored.
     */
    override fun sendPersonalAsk(userId: Int, sid: String, request: ReplyPersonalMsgRequest): Single<Any> {
        return messageApi.sendPersonalAsk(userId = userId, sid = sid, body = request)
    }

    /**
     * Returns its argument as is.
     */
    object FeedBackContentIdentity : Function<MyFeedBackContentResponse, MyFeedBackContentResponse> {
        override fun apply(myFeedBackContentResponse: MyFeedBackContentResponse): MyFeedBackContentResponse {
            return myFeedBackContentResponse
        }
    }
}
