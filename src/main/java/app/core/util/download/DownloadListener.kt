package app.core.util.download

import android.net.Uri

/**
 * Progress of one file download, called on the main thread.
 */
interface DownloadListener {
    /** The file is complete at uri. */
    fun onDownloaded(uri: Uri)

    /** index bytes of count received so far; percent is 0..100. */
    fun onProgress(index: Int, count: Int, percent: Int)

    /** code is the HTTP status of a failed answer, or -1 when the transfer itself failed. */
    fun onFailed(code: Int)
}
