/*
 * Stand-in for the platform's paths of messages, news, feedback and push notices, and for its in-app
 * broadcast websocket (/pigeon/ws), which are not part of this project. The socket speaks the JSON
 * frames the app's PushSocketManager reads: C2S_Login {sid} in, S2C_Login and S2C_BroadCast out.
 */
package stubs.platform

import bbin.mobile.data.api.feedback.FeedBackInfoResponse
import bbin.mobile.data.api.feedback.MyFeedBackContentResponse
import bbin.mobile.data.api.feedback.MyFeedBackResponse
import bbin.mobile.data.api.feedback.SendFeedBackRequest
import bbin.mobile.data.api.feedback.SendMyFeedBackRequest
import bbin.mobile.data.api.message.ReplyPersonalMsgRequest
import bbin.mobile.data.api.message.NewsRequest
import bbin.mobile.data.api.message.PersonalAskResponse
import bbin.mobile.data.api.message.PersonalMsgReadRequest
import bbin.mobile.data.api.message.UserMsgDeleteRequest
import bbin.mobile.data.api.message.UserMsgDeleteResponse
import bbin.mobile.data.source.local.message.UserMsgEntity
import bbin.mobile.data.api.message.NewsResponse
import bbin.mobile.data.source.local.message.UserNewsEntity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The platform stand-in's paths of messages, news, feedback and push notices.
 */
class MessageRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** A news item the platform posted: history news have left the latest list. */
    data class News(val time: String, val text: String, val history: Boolean)

    /** The platform's news, oldest first. */
    val news: MutableList<News> = java.util.concurrent.CopyOnWriteArrayList()

    /** The pages of news each member asked for, as "latest 2" or "history 1", by member id. */
    val newsPagesAsked: MutableMap<Int, MutableList<String>> = ConcurrentHashMap()

    /** Each member's messages from the platform, newest last, by member id. */
    private val messages = ConcurrentHashMap<Int, MutableList<UserMsgEntity>>()
    private val nextId = java.util.concurrent.atomic.AtomicInteger(1)

    /** A personal ask of a member: its thread (identity "M" the member, "A" the platform), read "Y" once the last answer is read. */
    data class Ask(val id: String, val title: String, val conversation: MutableList<MyFeedBackContentResponse.Conversation>,
                   @Volatile var read: String = "Y", @Volatile var close: String = "N")

    /** Each member's personal asks, oldest first, by member id. */
    private val asks = ConcurrentHashMap<Int, MutableList<Ask>>()

    fun messagesOf(account: String): List<UserMsgEntity> = messages[platform.user(account)!!.id].orEmpty()

    fun asksOf(account: String): List<Ask> = asks[platform.user(account)!!.id].orEmpty()

    /** The platform sends the member a message, unread; canReply "Y" lets the member answer it with a personal ask. */
    fun sendMessage(account: String, subject: String, content: String, canReply: String = "N"): UserMsgEntity {
        val user = platform.user(account)!!
        val id = nextId.getAndIncrement()
        val message = UserMsgEntity(id, "personal", user.id, "2026-12-16 10:%02d:00".format(id % 60), "2027-12-16 10:00:00",
            subject, content, "N", "platform", canReply)
        messages.getOrPut(user.id) { java.util.concurrent.CopyOnWriteArrayList() }.add(message)
        return message
    }

    /** A personal ask the member sent earlier, as PersonalAsk/Send keeps it; its id comes back. */
    fun askedEarlier(account: String, title: String, text: String): String {
        val id = "Q" + nextId.getAndIncrement()
        asks.getOrPut(platform.user(account)!!.id) { java.util.concurrent.CopyOnWriteArrayList() }.add(Ask(id, title,
            java.util.concurrent.CopyOnWriteArrayList(listOf(MyFeedBackContentResponse.Conversation("M", text, now())))))
        return id
    }

    /** The platform answers the member's ask: the answer joins the thread, unread. */
    fun answer(account: String, askId: String, text: String) {
        val ask = asksOf(account).first { it.id == askId }
        ask.conversation.add(MyFeedBackContentResponse.Conversation("A", text, "2026-12-16 11:00:00"))
        ask.read = "N"
    }

    /** The feedback topics the platform offers, by key. */
    val feedbackTopics: MutableMap<String, String> = java.util.Collections.synchronizedMap(
        linkedMapOf("1" to "Deposit", "2" to "Withdrawal", "3" to "Games"))

    /** A member's feedback under its topic: the thread as for asks (title the subtitle). */
    data class Feedback(val topic: String, val ask: Ask)

    /** Each member's feedback, oldest first, by member id. */
    private val feedback = ConcurrentHashMap<Int, MutableList<Feedback>>()

    fun feedbackOf(account: String): List<Feedback> = feedback[platform.user(account)!!.id].orEmpty()

    /** A feedback the member sent earlier, as Feedback/Send keeps it; its id comes back. */
    fun sentFeedback(account: String, topic: String, title: String, text: String): String {
        val id = "F" + nextId.getAndIncrement()
        feedback.getOrPut(platform.user(account)!!.id) { java.util.concurrent.CopyOnWriteArrayList() }.add(Feedback(topic, Ask(id, title,
            java.util.concurrent.CopyOnWriteArrayList(listOf(MyFeedBackContentResponse.Conversation("M", text, now()))))))
        return id
    }

    /** The platform answers the member's feedback: the answer joins the thread, unread. */
    fun answerFeedback(account: String, id: String, text: String) {
        val ask = feedbackOf(account).first { it.ask.id == id }.ask
        ask.conversation.add(MyFeedBackContentResponse.Conversation("A", text, "2026-12-16 11:00:00"))
        ask.read = "N"
    }

    /** The images uploaded (the multipart field "snapshot"), by the address handed back. */
    val uploads: MutableMap<String, ByteArray> = ConcurrentHashMap()

    /** The broadcast socket each member logged into with a live session, by member id. */
    private val pigeons = ConcurrentHashMap<Int, WebSocket>()

    /** The member has a broadcast socket logged in. */
    fun listening(account: String): Boolean = platform.user(account)?.let { pigeons.containsKey(it.id) } == true

    /**
     * The platform broadcasts a notice of this type (e.g. "personal_msg") to the member, its text by
     * language ("zh-cn", "zh-tw", "en"); a looping one is sent until the member stops it.
     */
    fun broadcast(account: String, messageType: String, texts: Map<String, String>, loop: Boolean = false) {
        val socket = pigeons[platform.user(account)!!.id] ?: error("$account has no broadcast socket")
        val data = JsonObject().apply {
            addProperty("is_loop_can_stop", loop)
            addProperty("func_code", messageType)
            addProperty("message_type", messageType)
            addProperty("sub_code", "")
            texts.forEach { (language, text) -> addProperty(language, text) }
        }
        socket.send(JsonObject().apply {
            addProperty("status", "Y")
            addProperty("operation_code", "S2C_BroadCast")
            add("data", data)
        }.toString())
    }

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        PIGEON -> MockResponse().withWebSocketUpgrade(PigeonSocket())
        "${PlatformStandIn.API}/AIO6/Message/LatestNews" -> newsPage(request, history = false)
        "${PlatformStandIn.API}/AIO6/Message/OldNews" -> newsPage(request, history = true)
        "${PlatformStandIn.API}/AIO6/Message/UserMsg" -> platform.sessionUser(request)?.let { user ->
            platform.json(messages[user.id].orEmpty().reversed())
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Message/UserMsg/Read" -> platform.sessionUser(request)?.let { user ->
            val read = platform.gson.fromJson(request.body.readUtf8(), PersonalMsgReadRequest::class.java)
            val list = messages[user.id].orEmpty()
            val index = list.indexOfFirst { it.msgId == read.msg_id && it.msgType == read.msg_type }
            if (index < 0) platform.apiError(400, "01", NOT_FOUND, "No such message.")
            else platform.json(mapOf("status" to "Y").also { (list as MutableList)[index] = list[index].copy(readStatus = "Y") })
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Message/UserMsg/Delete" -> platform.sessionUser(request)?.let { user ->
            val delete = platform.gson.fromJson(request.body.readUtf8(), UserMsgDeleteRequest::class.java)
            messages[user.id]?.removeIf { msg -> delete.msgData.any { it.msg_id == msg.msgId && it.msg_type == msg.msgType } }
            platform.json(UserMsgDeleteResponse("N", "", "Y"))
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Message/PersonalAsk/Detail" -> platform.sessionUser(request)?.let { user ->
            thread(asks[user.id].orEmpty().firstOrNull { it.id == request.requestUrl!!.queryParameter("id") })
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Message/PersonalAsk/Send" -> platform.sessionUser(request)?.let { user ->
            val ask = platform.gson.fromJson(request.body.readUtf8(), ReplyPersonalMsgRequest::class.java)
            // An answer to a message opens an ask under the message's subject.
            val message = messages[user.id].orEmpty().firstOrNull { it.msgId.toString() == ask.id }
            if (message == null) platform.apiError(400, "01", NOT_FOUND, "No such message.") else {
                asks.getOrPut(user.id) { java.util.concurrent.CopyOnWriteArrayList() }.add(Ask("Q" + nextId.getAndIncrement(), "RE：" + message.subject,
                    java.util.concurrent.CopyOnWriteArrayList(listOf(MyFeedBackContentResponse.Conversation("M", ask.content, now(), ask.images)))))
                platform.json(mapOf("status" to "Y"))
            }
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Message/PersonalAsk/Reply" -> platform.sessionUser(request)?.let { user ->
            val reply = platform.gson.fromJson(request.body.readUtf8(), ReplyPersonalMsgRequest::class.java)
            reply(asks[user.id].orEmpty().firstOrNull { it.id == reply.id }, reply.content, reply.images)
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Feedback/Info" -> platform.sessionUser(request)?.let {
            platform.json(FeedBackInfoResponse(LinkedHashMap(feedbackTopics)))
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Feedback/Send" -> platform.sessionUser(request)?.let { user ->
            val sent = platform.gson.fromJson(request.body.readUtf8(), SendFeedBackRequest::class.java)
            feedback.getOrPut(user.id) { java.util.concurrent.CopyOnWriteArrayList() }.add(Feedback(sent.topic, Ask("F" + nextId.getAndIncrement(),
                sent.subTitle, java.util.concurrent.CopyOnWriteArrayList(listOf(MyFeedBackContentResponse.Conversation("M", sent.content, now(), sent.images))))))
            platform.json(mapOf("status" to "Y"))
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Feedback/Mine" -> platform.sessionUser(request)?.let { user ->
            platform.json(MyFeedBackResponse(feedback[user.id].orEmpty().reversed()
                .map { MyFeedBackResponse.Item(it.ask.id, it.ask.title, it.ask.read, it.ask.conversation.last().time) }))
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Feedback/Content" -> platform.sessionUser(request)?.let { user ->
            thread(feedback[user.id].orEmpty().firstOrNull { it.ask.id == request.requestUrl!!.queryParameter("id") }?.ask)
        } ?: platform.sessionExpired()
        "${PlatformStandIn.API}/AIO6/Feedback/Reply" -> platform.sessionUser(request)?.let { user ->
            val reply = platform.gson.fromJson(request.body.readUtf8(), SendMyFeedBackRequest::class.java)
            reply(feedback[user.id].orEmpty().firstOrNull { it.ask.id == reply.id }?.ask, reply.context, reply.bigImage)
        } ?: platform.sessionExpired()
        UPLOAD -> upload(request)
        "${PlatformStandIn.API}/AIO6/Message/PersonalAsk" -> platform.sessionUser(request)?.let { user ->
            val page = request.requestUrl!!.queryParameter("page")!!.toInt()
            val size = request.requestUrl!!.queryParameter("size")!!.toInt()
            val list = asks[user.id].orEmpty().reversed()
            platform.json(PersonalAskResponse(list.drop((page - 1) * size).take(size)
                .map { PersonalAskResponse.ReplyData(it.id, it.title, it.read, it.conversation.last().time) }, CLOSED_NOTICE, list.size))
        } ?: platform.sessionExpired()
        else -> null
    }

    /** A thread read by its member: its answers count as read. */
    private fun thread(ask: Ask?): MockResponse {
        ask ?: return platform.apiError(400, "01", NOT_FOUND, "No such question.")
        ask.read = "Y"
        return platform.json(MyFeedBackContentResponse(ask.conversation.toList(), ask.close))
    }

    /** The member's reply joins an open thread. */
    private fun reply(ask: Ask?, text: String, images: List<String>?): MockResponse {
        ask ?: return platform.apiError(400, "01", NOT_FOUND, "No such question.")
        if (ask.close == "Y") return platform.apiError(400, "01", CLOSED, CLOSED_NOTICE)
        ask.conversation.add(MyFeedBackContentResponse.Conversation("M", text, now(), images.orEmpty()))
        return platform.json(mapOf("status" to "Y"))
    }

    /** An image in the multipart field "snapshot" is kept; its address comes back. */
    private fun upload(request: RecordedRequest): MockResponse {
        val body = request.body.readByteArray()
        val text = String(body, Charsets.ISO_8859_1)
        if ("name=\"snapshot\"" !in text) return platform.apiError(400, "01", NOT_FOUND, "No image.")
        val address = "${platform.domain}$UPLOAD/${nextId.getAndIncrement()}"
        uploads[address] = body
        return platform.json(mapOf("url" to address))
    }

    private fun now() = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())

    /** One page of the latest or history news, newest first, NEWS_PAGE items a page. */
    private fun newsPage(request: RecordedRequest, history: Boolean): MockResponse {
        val user = platform.sessionUser(request) ?: return platform.sessionExpired()
        val page = platform.gson.fromJson(request.body.readUtf8(), NewsRequest::class.java).page
        newsPagesAsked.getOrPut(user.id) { java.util.concurrent.CopyOnWriteArrayList() }.add("${if (history) "history" else "latest"} $page")
        val listed = news.filter { it.history == history }.reversed()
        val totalPage = (listed.size + NEWS_PAGE - 1) / NEWS_PAGE
        val items = listed.drop((page - 1) * NEWS_PAGE).take(NEWS_PAGE).map { UserNewsEntity(it.time, user.id, contents = it.text) }
        return platform.json(NewsResponse(items, NewsResponse.PageData(page, totalPage)))
    }

    /** One device's broadcast connection: its C2S_Login with the session's sid. */
    private inner class PigeonSocket : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            if (frame.get("operation_code")?.asString != "C2S_Login") return
            val sid = frame.getAsJsonObject("data")?.get("sid")?.asString.orEmpty()
            val user = platform.userOfSession(sid)
            if (user != null) pigeons[user.id] = webSocket
            webSocket.send(JsonObject().apply {
                addProperty("status", if (user != null) "Y" else "N")
                addProperty("operation_code", "S2C_Login")
            }.toString())
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            pigeons.values.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            pigeons.values.remove(webSocket)
        }
    }

    companion object {
        const val PIGEON = "/pigeon/ws"
        const val NEWS_PAGE = 10
        /** The notice a closed ask shows. */
        const val CLOSED_NOTICE = "This question is closed."
        private const val NOT_FOUND = "10040001"
        private const val CLOSED = "10040002"
        const val UPLOAD = "/upload"
    }
}
