/*
 * Requests a verification image for the given sr value, pairing it with the app's marker token in
 * a VerifyImageRequest.
 */
package app.login2

import app.di.AppConfig
import app.repo.login.LoginRepository
import io.reactivex.Observable
import bbin.mobile.data.api.login.VerifyImageRequest
import bbin.mobile.data.api.login.VerifyImageResponse

class ImageVerifier(private val loginInteractor: LoginRepository) {

    fun verifyImage(sr: String): Observable<VerifyImageResponse> {
        val request = VerifyImageRequest(sr, AppConfig.markerToken)
        return loginInteractor.fetchVerifyImage(request)
    }
}
