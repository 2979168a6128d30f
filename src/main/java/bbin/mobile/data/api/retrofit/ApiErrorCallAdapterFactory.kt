/*
 * Wraps the RxJava 2 adapter: get asks that adapter for the call, and adapt puts an error handler
 * on the stream it builds, so each failure goes through map before subscribers see it.
 */
package bbin.mobile.data.api.retrofit

import bbin.mobile.extension.exception.APIException
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * RxJava calls whose answer is an error with the platform's envelope fail with an APIException
 * that carries it, so screens can show the server's own message; other failures pass as they are.
 */
class ApiErrorCallAdapterFactory : CallAdapter.Factory() {

    private val rx = RxJava2CallAdapterFactory.create()
    private val gson = Gson()

    /**
     * Returning null when the delegate declines lets Retrofit try its next factory for this return
     * type.
     */
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = rx.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = adapter.responseType()

            /**
             * Only the four RxJava 2 types get the handler; any other adapted value passes through
             * unchanged.
             */
            override fun adapt(call: Call<Any>): Any = when (val stream = adapter.adapt(call)) {
                is Observable<*> -> stream.onErrorResumeNext { e: Throwable -> Observable.error(map(e)) }
                is Single<*> -> stream.onErrorResumeNext { e: Throwable -> Single.error(map(e)) }
                is Maybe<*> -> stream.onErrorResumeNext { e: Throwable -> Maybe.error(map(e)) }
                is Completable -> stream.onErrorResumeNext { e: Throwable -> Completable.error(map(e)) }
                else -> stream
            }
        }
    }

    private fun map(e: Throwable): Throwable {
        // Non-HTTP failures and answers without an error body keep their original exception;
        // string() reads the body to its end, so it can be read only this once.
        val body = (e as? HttpException)?.response()?.errorBody()?.string() ?: return e
        val envelope = try {
            gson.fromJson(body, WrapperResponse::class.java)
        } catch (parse: RuntimeException) {
            null
        }
        // Gson can leave msg null when the key is absent, and a parse failure also gives null:
        // {"msg":"Busy"} becomes an APIException, while {"error":"x"} keeps e.
        return if (envelope?.msg != null) APIException(envelope) else e
    }
}
