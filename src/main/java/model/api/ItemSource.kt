package model.api

import app.zenlarel.GameType
import io.reactivex.Observable

interface ItemSource {
    /**
     * Each emission is a whole array of GameType values.
     */
    fun observeItems(): Observable<Array<GameType>>
}
