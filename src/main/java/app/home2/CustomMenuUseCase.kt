package app.home2

import app.home.HomeRepository
import io.reactivex.Observable
import bbin.mobile.data.api.home.config.CustomMenuResponse

class CustomMenuUseCase(private val repo: HomeRepository) {
    /**
     * Passes repo.getCustomMenu() through; no login-based filtering, unlike MenuUseCase.
     */
    fun loadCustomMenu(): Observable<CustomMenuResponse> = repo.getCustomMenu()
}
