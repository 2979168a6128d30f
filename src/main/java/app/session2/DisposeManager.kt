/*
 * Groups CompositeDisposables into pending and active lists so callers can end each group at once.
 * newPendingBag and newActiveBag create and register a bag. disposePending, disposeActive and
 * disposeAll clear and dispose every registered bag. Anything added to a disposed bag is disposed
 * immediately, so callers need new bags afterwards.
 */
package app.session2

import io.reactivex.disposables.CompositeDisposable

object DisposeManager {
    /** The manager under the name some callers use. */
    val instance: DisposeManager get() = this
    private var activeBags: ArrayList<CompositeDisposable> = ArrayList()
    private var pendingBags: ArrayList<CompositeDisposable> = ArrayList()

    fun disposeAll() {
        disposePending()
        disposeActive()
    }

    fun disposePending() {
        pendingBags.forEach {
            it.clear()
            it.dispose()
        }
        // A fresh list drops the disposed bags, so later calls do not revisit them.
        pendingBags = ArrayList()
    }

    fun newPendingBag(): CompositeDisposable {
        val ret = CompositeDisposable()
        pendingBags.add(ret)
        return ret
    }

    fun disposeActive() {
        activeBags.forEach {
            it.clear()
            it.dispose()
        }
        activeBags = ArrayList()
    }

    fun newActiveBag(): CompositeDisposable {
        val ret = CompositeDisposable()
        activeBags.add(ret)
        return ret
    }
}
