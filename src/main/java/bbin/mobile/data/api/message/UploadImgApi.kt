package bbin.mobile.data.api.message

import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/** Uploads one image to the upload address of the common info; the body is {"url": address}. */
interface UploadImgApi {

    @Multipart
    @POST
    fun upload(@Url url: String, @Part part: MultipartBody.Part): Single<ResponseBody>
}
