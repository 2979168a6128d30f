/*
 * Reads the upload response body as text and returns its top-level "url" string, or an empty
 * string when parsing fails or the field is missing.
 */
package app.message

import com.google.gson.JsonParser

object UploadUrlParser : io.reactivex.functions.Function<okhttp3.ResponseBody, String> {
        override fun apply(responseBody: okhttp3.ResponseBody) : String {

            // The body is read outside the try, so an I/O error propagates instead of becoming an
            // empty string.
            val strResponse = responseBody.byteStream().bufferedReader().use { it.readText() }
            return try{
                val parser = JsonParser()
                val jsonObject = parser.parse(strResponse)
                val url = jsonObject.asJsonObject["url"]?.asString
                url ?: ""
            }catch (e:Exception){
                ""
            }

        }
    }
