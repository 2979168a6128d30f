package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/**
 * Downloads images (for saving a picture a page offers) off the main thread.
 */
class ImageDownloader private constructor() {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Downloads and decodes the image at url. callback runs on the main thread with the bitmap, or
     * with null when the request fails or the answer is not an image.
     */
    fun download(url: String, callback: (Bitmap?) -> Unit) {
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            Timber.e(e)
            callback(null)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e(e)
                mainHandler.post { callback(null) }
            }

            override fun onResponse(call: Call, response: Response) {
                val bitmap = response.use {
                    if (it.isSuccessful) it.body?.byteStream()?.let(BitmapFactory::decodeStream) else null
                }
                mainHandler.post { callback(bitmap) }
            }
        })
    }

    companion object {
        private val instance by lazy { ImageDownloader() }

        fun get(): ImageDownloader = instance
    }
}
