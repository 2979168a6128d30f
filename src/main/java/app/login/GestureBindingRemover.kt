/*
 * Removes a pattern binding for an app id, and wraps the repository's auto-login flag as the
 * gesture setting.
 */
package app.login

import app.repo.login.LoginRepository
import io.reactivex.Observable
import io.reactivex.functions.Function
import bbin.mobile.data.api.login.gesture.RemoveBindingResponse

class GestureBindingRemover(
    private val userRepository: LoginRepository
) {

    // Removes the binding, clears the session, then continues with the stored pattern.
    fun removeBinding(appId: String): Observable<Int> =
        userRepository
            .removePatternBinding(appId)
            .map(object : Function<RemoveBindingResponse, RemoveBindingResponse> {
                // The session is cleared only after the removal response arrives; an error from
                // removePatternBinding skips this step and leaves the session in place.
                override fun apply(it: RemoveBindingResponse): RemoveBindingResponse {
                userRepository.clearSession()
                return it
                }
            })
            .flatMap(object : Function<RemoveBindingResponse, Observable<Int>> {
                // The response itself is dropped, so subscribers receive whatever getDBPattern
                // emits.
                override fun apply(it: RemoveBindingResponse) = userRepository.getDBPattern()
                })

    fun setGestureEnabled(enabled: Boolean) {
            userRepository.setAutoLogin(enabled)
    }

    fun isGestureEnabled(): Boolean =
            userRepository.isAutoLogin()
}
