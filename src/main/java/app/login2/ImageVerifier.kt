package app.login2

import app.di.AppConfig
import app.repo.login.LoginRepository
import b0.d.n_2
import bbin.mobile.data.api.login.VerifyImageRequest
import bbin.mobile.data.api.login.VerifyImageResponse

class ImageVerifier(private val loginInteractor: LoginRepository) {

    /**
     * Sends the given sr with the marker token; no session is needed here.
     */
    fun verifyImage(sr: String): n_2<VerifyImageResponse> {
        val request = VerifyImageRequest(sr, AppConfig.getMarkerToken())
        return loginInteractor.fetchVerifyImage(request)
    }
}
