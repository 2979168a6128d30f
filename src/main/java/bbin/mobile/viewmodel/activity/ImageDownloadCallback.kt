/*
 * Handles an OkHttp response for a default lobby image: the body is decoded into a bitmap, saved
 * through ImageSaver under the entity's mainKey, and on a successful save the model receives the
 * entity again as a default image on the UI thread. Errors thrown while decoding or saving are
 * caught and logged with the mainKey, not rethrown.
 */
package bbin.mobile.viewmodel.activity

import android.graphics.BitmapFactory

import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity

import com.blankj.utilcode.util.ThreadUtils

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import app.core.util.ImageSaver

import timber.log.Timber

import java.io.IOException

internal class ImageDownloadCallback(
    private val entity: DefaultDataImgEntity,
    private val model: MainViewModel
) : Callback {

    override fun onFailure(call: Call, exception: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response on every path, including exceptions; a null body skips all work.
        response.use { resp -> resp.body?.byteStream()?.let {
            try {
                val bitmap = BitmapFactory.decodeStream(it)
                val saveResult = ImageSaver().saveLobbyImage(bitmap, model.context, entity.mainKey)
                if (saveResult) {
                    // OkHttp delivers enqueued callbacks on a background thread, so the model
                    // update is posted to the UI thread.
                    ThreadUtils.runOnUiThread {
                        // A new entity is built from the same four fields rather than passing the
                        // captured instance.
                        model.updateDefaultImg(
                            DefaultDataImgEntity(
                                entity.mainKey,
                                entity.gameKind,
                                entity.imgIndex,
                                entity.img_URL
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e("Image: ${entity.mainKey} saved error.: $e")
            }
        } }
    }
}
