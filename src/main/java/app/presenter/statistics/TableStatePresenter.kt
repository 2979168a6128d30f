/*
 * Reduces whichever statistic stream fits a table's type to three strings for display. bind stores
 * the table and calls subscribeTable, which disposes the previous subscription, picks one road-map
 * subject by tableType and maps every emission to a Triple on the main thread. subject starts at
 * three "0" strings, so observers have a value before any statistic arrives; the stored table lets
 * subscribeTable be called again later to resubscribe.
 */
package app.presenter.statistics

import app.zenlarel.TableType
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class TableStatePresenter : BagOwnerViewModel {
    override val bag = DisposeManager.newActiveBag()
    val subject: BehaviorSubject<Triple<String, String, String>> = BehaviorSubject.createDefault(Triple("0", "0", "0"))

    /**
     * Set only by bind; while it is null, subscribeTable returns without subscribing.
     */
    var tableUseCase: GameTableModel? = null

    override fun bind(case: GameTableModel) {
        this.tableUseCase = case
        subscribeTable()
    }


    fun subscribeTable() {
        if (tableUseCase == null)
            return

        // Clearing before choosing a branch keeps at most one stream feeding subject, even when
        // subscribeTable is called repeatedly for the same table.
        bag.clear()
        // Any type not listed falls to the else branch, which reads the zenlarel statistic as
        // banker, bankerPair, player.
        when (tableUseCase?.tableType) {
            TableType.BullBull -> {
                tableUseCase!!.roadMap.bullBullStatisticSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy {
                            subject.onNext(Triple(it.player1.toString(), it.player2.toString(), it.player3.toString()))
                        }
                        .addTo(bag)
            }
            TableType.Roulette -> {
                tableUseCase!!.roadMap.rouletteStatisticSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy {
                            subject.onNext(Triple(it.red.toString(), it.black.toString(), it.zero.toString()))
                        }
                        .addTo(bag)
            }
            TableType.Sicbo -> {
                tableUseCase!!.roadMap.dragonTigerRoadSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy {
                            // The middle slot is fixed at "0" for this type; e.g. small 4 and big
                            // 7 yield ("4", "0", "7").
                            subject.onNext(Triple(it.small.toString(), "0", it.big.toString()))
                        }
                        .addTo(bag)
            }
            TableType.FishPrawnCrab -> {
                tableUseCase!!.roadMap.threeCardRoadSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy {
                            subject.onNext(Triple(it.small.toString(), "0", it.big.toString()))
                        }
                        .addTo(bag)
            }
            TableType.ThreeFace -> {
                tableUseCase!!.roadMap.threeFaceStatisticSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy {
                            subject.onNext(Triple(it.player1.toString(), it.player2.toString(), it.player3.toString()))
                        }
                        .addTo(bag)
            }
            else -> {
                tableUseCase!!.roadMap.zenlarelStatisticSubject.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy {
                            subject.onNext(Triple(it.banker.toString(), it.bankerPair.toString(), it.player.toString()))
                        }
                        .addTo(bag)
            }
        }
    }

    /**
     * Stops updates to subject but keeps tableUseCase, so a later subscribeTable call resumes the
     * same table; subject keeps its last Triple.
     */
    fun clearBag() {
        bag.clear()
    }
}
