/*
 * Forwards an image upload, a target URL plus one multipart part, to UploadImgApi and returns that
 * call's Single unchanged.
 */
package bbin.mobile.data.message

import io.reactivex.Single
import bbin.mobile.data.api.message.UploadImgApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody

class ImageUploader(private val uploadImgApi: UploadImgApi) {
    fun uploadImage(url: String, part: MultipartBody.Part): Single<ResponseBody> {
        return uploadImgApi.upload(url, part)
    }
}
