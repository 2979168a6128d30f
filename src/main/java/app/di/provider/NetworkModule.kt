/*
 * Sets up the HTTP stack in a fixed order: the RetrofitUrlManager goes into createOkHttpClient,
 * that client into createRetrofitBuilder, and the resulting Retrofit into each create...Api
 * function. The object keeps no state, so every call builds a new client, Retrofit or API proxy;
 * only the URL manager comes from the library's shared getInstance().
 */
package app.di.provider

import android.content.Context
import app.di.AppConfig
import bbin.mobile.data.api.home.ConfigResponse
import bbin.mobile.data.api.home.config.ConfigDeserializer
import bbin.mobile.data.api.retrofit.ApiErrorCallAdapterFactory
import bbin.mobile.data.api.register.RegisterApi
import com.google.gson.GsonBuilder
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the network objects: one OkHttp client whose requests RetrofitUrlManager points at the
 * current domain, one Retrofit on AppConfig.baseUrl, and the API interfaces on it.
 */
object NetworkModule {

    fun createRetrofitUrlManager(): RetrofitUrlManager = RetrofitUrlManager.getInstance()

    /**
     * urlManager.with installs the manager's interceptor on the builder before the timeouts are
     * set; connect and read timeouts are 20 seconds each, and the other timeouts keep OkHttp's
     * defaults.
     */
    fun createOkHttpClient(context: Context, urlManager: RetrofitUrlManager): OkHttpClient =
        urlManager.with(OkHttpClient.Builder())
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()

    /**
     * Returns a finished Retrofit. Retrofit.Builder.baseUrl throws IllegalArgumentException unless
     * AppConfig.baseUrl is a valid HTTP URL whose path ends with a slash.
     */
    fun createRetrofitBuilder(client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.baseUrl)
        .client(client)
        // The hall config's "order" is a list of one-category objects, which ConfigDeserializer reads.
        .addConverterFactory(GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(ConfigResponse::class.java, ConfigDeserializer()).create()))
        .addCallAdapterFactory(ApiErrorCallAdapterFactory())
        .build()

    fun createRegisterApi(retrofit: Retrofit): RegisterApi = retrofit.create(RegisterApi::class.java)

    fun createRalleToApi(retrofit: Retrofit): bbin.mobile.data.api.ralleto.RalleToApi =
        retrofit.create(bbin.mobile.data.api.ralleto.RalleToApi::class.java)

    fun createPushApi(retrofit: Retrofit): bbin.mobile.data.api.push.PushApi =
        retrofit.create(bbin.mobile.data.api.push.PushApi::class.java)

    fun createUploadImgApi(retrofit: Retrofit): bbin.mobile.data.api.message.UploadImgApi =
        retrofit.create(bbin.mobile.data.api.message.UploadImgApi::class.java)

    private const val TIMEOUT_SECONDS = 20L
}
