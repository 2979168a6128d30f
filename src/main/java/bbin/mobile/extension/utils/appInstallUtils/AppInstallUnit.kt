package bbin.mobile.extension.utils.appInstallUtils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import app.core.util.download.DownloadListener
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.IOException

/**
 * Downloads an app package and hands it to the system installer.
 */
class AppInstallUnit private constructor(
    private val context: Context,
    private val activity: Activity?
) {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Downloads uri into "<fileName>.apk" in the app's download folder, on a background thread.
     * The listener is called on the main thread; an existing file of that name is replaced.
     */
    fun download(uri: Uri, fileName: String, listener: DownloadListener) {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.cacheDir
        val file = File(dir, "$fileName.apk")
        Thread {
            try {
                client.newCall(Request.Builder().url(uri.toString()).build()).execute().use { response ->
                    val body = response.body
                    if (!response.isSuccessful || body == null) {
                        mainHandler.post { listener.onFailed(response.code) }
                        return@use
                    }
                    val count = body.contentLength()
                    var index = 0L
                    var lastPercent = -1
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(BUFFER_SIZE)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                index += read
                                // Without a length the percent stays 0 until the file is complete.
                                val percent = if (count > 0) (index * 100 / count).toInt() else 0
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    val done = index.toInt()
                                    mainHandler.post { listener.onProgress(done, count.toInt(), percent) }
                                }
                            }
                        }
                    }
                    mainHandler.post { listener.onDownloaded(Uri.fromFile(file)) }
                }
            } catch (e: IOException) {
                Timber.e(e)
                mainHandler.post { listener.onFailed(-1) }
            }
        }.start()
    }

    /**
     * Opens the installer for the package file at uri. With useFileProvider (Android 7 and later)
     * the file is shared through the app's FileProvider ("<package>.fileprovider") instead of a
     * file uri.
     */
    fun install(uri: Uri, useFileProvider: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW)
        val target = if (useFileProvider) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(uri.path!!))
        } else uri
        intent.setDataAndType(target, "application/vnd.android.package-archive")
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    companion object {
        private const val BUFFER_SIZE = 8 * 1024
        private val client by lazy { OkHttpClient() }

        /**
         * The installer starts from activity when there is one, otherwise from the application
         * context as a new task. One of context and activity must be given.
         */
        fun of(context: Context?, activity: Activity?): AppInstallUnit =
            AppInstallUnit(requireNotNull(context ?: activity).applicationContext, activity)
    }
}
