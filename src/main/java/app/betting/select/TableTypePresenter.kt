/*
 * Feeds the hall's active table types back into the tab row. Each emission of
 * UIStateHall.hallTableTypes selects, in the attached TableTypeAdapter, the tab whose tag equals
 * the first type's id.
 */
package app.betting.select

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.session2.DisposeManager
import app.zenlarel.TableType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class TableTypePresenter(ctx: Context) : BagOwnerViewModel {

    /**
     * Set by the caller. While it is null, emissions are consumed with no effect.
     */
    var view: TableTypeAdapter? = null
    override val bag = DisposeManager.newActiveBag()

    /**
     * Subscribes on an io thread and delivers on the main thread because selectTableType touches
     * views. The subscription is held in bag. Each emitted list must be non-empty, since element 0
     * is read.
     */
    fun loadTableTypes() {
        UIStateHall.instance
                .hallTableTypes
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { list ->
                    view?.selectTableType(list[0].id)
                }).addTo(bag)
    }


    class TabItem(tag: String, isNew: Boolean, name: String, isSelected: Boolean, tableTypes: ArrayList<TableType>) {
        val isNew = isNew
        val name = name
        var isSelected = isSelected
        val tableTypes = tableTypes

    }

}
