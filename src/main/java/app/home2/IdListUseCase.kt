package app.home2

import io.reactivex.Observable
import app.home.HomeRepository

class IdListUseCase(private val homeInteractor: HomeRepository) {
    /**
     * Ids come straight from saveNews, unfiltered and unmapped.
     */
    fun loadIds(): Observable<List<Long>> = homeInteractor.saveNews()
}
