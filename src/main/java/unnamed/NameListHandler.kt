/*
 * Collects one name per video stream for a bound table. On bind it refreshes the table, then
 * combines its main stream with its websocket streams. On each change it publishes each stream's
 * rtmp dealer value, or its normal value when dealer is blank, into namesSubject.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class NameListHandler(context: Context, resources: Resources) : BagOwnerViewModel {
    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    /**
     * Replays the last list to new subscribers, and holds nothing until the first combined
     * emission.
     */
    val namesSubject: BehaviorSubject<ArrayList<String>> = BehaviorSubject.create()

    override fun bind(case: GameTableModel) {
        // Clearing first drops the previous table's subscription, so rebinding does not leave two
        // writers on namesSubject.
        bag.clear()
        setLevel(case.level)
        case.refresh()

        // combineLatest emits only after both sources have emitted once, then again whenever
        // either changes; the main stream is always listed first.
        val namesDisposable =
            Observables.combineLatest(
                case.streamConfig.streams,
                case.streamConfig.wsStreams
            )
                .subscribeOn(Schedulers.io())
                .subscribeBy(onNext = { pair->
                    val namesList= arrayListOf<String>()
                    if(!pair.first.rtmp?.dealer.isNullOrBlank()){
                        // For each stream, dealer wins over normal, and a stream with both blank
                        // adds nothing: main normal a, websocket dealer b and one blank stream
                        // give [a, b].
                        namesList.add(pair.first.rtmp?.dealer!!)
                    }else{
                        if(!pair.first.rtmp?.normal.isNullOrBlank()){
                            namesList.add(pair.first.rtmp?.normal!!)
                        }
                    }
                    pair.second.forEach {
                        if(!it.rtmp?.dealer.isNullOrBlank()){
                            namesList.add(it.rtmp?.dealer!!)
                        }else{
                            if(!it.rtmp?.normal.isNullOrBlank()){
                                namesList.add(it.rtmp?.normal!!)
                            }
                        }

                    }
                    namesSubject.onNext(namesList)
                })
        namesDisposable.addTo(bag)
    }


    override fun setLevel(level: Int) {

    }


}
