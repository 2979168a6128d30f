package app.lobby

import app.home.HomeRepository
import io.reactivex.Observable

class HomeIdsLoader(private val homeInteractor: HomeRepository) {

    /**
     * The home ids are the list emitted by saveActivityLabels.
     */
    fun fetchHomeIds(): Observable<List<Long>> {
        return homeInteractor.saveActivityLabels()
    }
}
