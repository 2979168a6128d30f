/*
 * Returns an id-list stream chosen by the isApiHallGroup flag at call time.
 */
package app.home2

import io.reactivex.Observable
import app.home.HomeRepository
import bbin.mobile.data.source.local.SharedPreferenceDataSource

class FavoriteIdsUseCase(
    private val homeInteractor: HomeRepository,
    private val sharedSource: SharedPreferenceDataSource
) {
    fun loadFavoriteIds(): Observable<List<Long>> = when {
        // Emits one list holding 0 and completes; the repository is not used.
        sharedSource.isApiHallGroup() -> Observable.just(listOf(0L))
        else -> homeInteractor.saveBanners()
    }
}
