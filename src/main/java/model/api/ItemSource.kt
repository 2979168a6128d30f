package model.api

import app.zenlarel.TableType
import io.reactivex.Observable

interface ItemSource {
    /**
     * Each emission is a whole array of TableType values.
     */
    fun observeItems(): Observable<Array<TableType>>
}
