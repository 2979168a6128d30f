package app.login

import app.repo.login.LoginRepository
import b0.d.n_2
import b0.d.b0.j_2
import bbin.mobile.data.api.login.gesture.RemoveBindingResponse

class GestureBindingRemover(
    private val userRepository: LoginRepository
) {

    // Removes the binding, clears the session, then continues with the stored pattern.
    fun removeBinding(appId: String): n_2<Int> =
        userRepository
            .removeBinding(appId)
            .e(object : j_2<RemoveBindingResponse, RemoveBindingResponse> {
                // The session is cleared as a side step and the response is returned unchanged for
                // the next stage.
                override fun apply(it: RemoveBindingResponse): RemoveBindingResponse {
                userRepository.clearSession()
                return it
                }
            })
            .c(object : j_2<RemoveBindingResponse, n_2<Int>> {
                // The removal response is not used; the result is whatever getDBPattern yields.
                override fun apply(it: RemoveBindingResponse) = userRepository.getDBPattern()
                })

    /**
     * The gesture switch is stored as the auto-login flag, so isGestureEnabled reads the same
     * value.
     */
    fun setGestureEnabled(enabled: Boolean) {
            userRepository.setAutoLogin(enabled)
    }

    fun isGestureEnabled(): Boolean =
            userRepository.isAutoLogin()
}
