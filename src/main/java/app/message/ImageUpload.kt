/*
 * Uploads an image file as a multipart form part and returns the URL that the server reports. The
 * chain loads the session, fetches that user's common info to get the upload endpoint, builds the
 * part from the file, and maps the raw response through UploadUrlParser.
 */
package app.message

import app.repo.login.LoginRepository
import app.member.repository.MemberRepository
import bbin.mobile.data.message.ImageUploader
import io.reactivex.Single
import java.io.File
import java.util.Locale
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaType

class ImageUpload (
    private val userRepo: LoginRepository,
    private val memberInteractor: MemberRepository,
    private val uploadImgRepository: ImageUploader
){
    fun uploadImage(img :File): Single<String> {

        return userRepo.loadSessionInfo()
            .flatMap { memberInteractor.getCommonInfoSingle(it.userId) }
            .flatMap {
                val url = it.dataCommonInfo.upLoadImgApiUrl
                val fileType = getFileExtension(img)
                val mediaType = when(fileType) {
                    ".png" -> "image/png"
                    "" -> "image/*"
                    else -> "image/jpeg"
                }.toMediaType()
                val requestImg = img.asRequestBody(mediaType)
                val param =  MultipartBody.Part.createFormData(
                        "snapshot", img.name, requestImg
                )

                uploadImgRepository.uploadImage(url, param)
            }.map (UploadUrlParser)

    }

    fun getFileExtension(file: File): String {
        var extension = ""
        val fileName = file.name
        // indexOf finds the first dot, so "a.b.png" yields ".b.png", which matches no allowed
        // extension and returns "".
        val x = fileName.indexOf(".")
        if (x > -1)
        {
            val ext = fileName.substring(x).lowercase(Locale.US)
            if  (ext == ".png" || ext == ".jpg" || ext == ".jpeg"){
                extension = ext
            }

        }
        return extension
    }
}
