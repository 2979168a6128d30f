/*
 * Exposes the current table's display values (name, group name, credit amount, boot/round/room
 * progress and bet limit) as BehaviorSubjects the UI can observe. At construction it subscribes to
 * credit updates and to the current table. Each table change clears caseBag and rebinds the
 * per-table streams through updateCase. Work is subscribed on the io scheduler and values are
 * delivered on the Android main thread. Long-lived subscriptions go in bag and per-table ones in
 * caseBag; both come from DisposeManager's pending list, so disposePending ends them all.
 */
package app.game.viewmodel

import app.zenlarel.BetLimit
import app.game.base.BagOwnerViewModel
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.TableGroupCache
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import app.util.formatAmount
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TableInfoViewModel : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val caseBag = DisposeManager.newPendingBag()
    /**
     * Resolved once at construction; the !! throws if the lookup has no entry for the configured
     * currency.
     */
    private val currency = LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.pic
    val limit: BehaviorSubject<BetLimit> = BehaviorSubject.create()
    val name: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    /**
     * Placeholder until the first credit value arrives; later values use the looked-up currency
     * symbol.
     */
    val amount: BehaviorSubject<String> = BehaviorSubject.createDefault("\uffe5 0")
    val groupName: BehaviorSubject<String> = BehaviorSubject.createDefault("")
    val progress: BehaviorSubject<Triple<Int, Int, String>> =
        BehaviorSubject.createDefault(Triple(0, 0, ""))

    private fun updateCase(case: GameTableModel) {
        // In mode 0 the group name shown is the one for the all-groups id, not the table's own
        // group.
        if (TableState.instance.mode == 0) {
            groupName.onNext(
                TableGroupCache.instance.getGroupName(
                    TableGroupCache.instance.allGroupId,
                    LiveConfigManager.instance.title
                )
            )
        } else {
            groupName.onNext(
                TableGroupCache.instance.getGroupName(
                    case.groupId,
                    LiveConfigManager.instance.title
                )
            )
        }
        case.tableName
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { name.onNext(it) }
            .addTo(caseBag)
        // zip pairs the nth value of each stream, so progress updates only after all three have
        // emitted again.
        Observables.zip(case.bootNumber, case.betRound, case.roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { progress.onNext(Triple(it.first, it.second, it.third)) }
            .addTo(caseBag)
        case.limit
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { limit.onNext(it) }
            .addTo(caseBag)
    }

    init {
        LiveConfigManager.instance.observeCredit()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                amount.onNext("$currency ${formatAmount(it.toDouble(), true)}")
            }
            .addTo(bag)
        // Rebind the per-table subscriptions whenever the current case changes.
        UIState_game.instance.currentTable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // clear, unlike dispose, keeps caseBag reusable, and it stops the previous table's
                // streams from still feeding the subjects.
                caseBag.clear()
                updateCase(it)
            }
            .addTo(bag)
    }
}
