/*
 * Builds a case view's title from a table's stream configuration and signals when the hall view
 * becomes hidden. bind clears earlier subscriptions and republishes the model. It then picks a
 * stream URL, pushes it through TableState's message subject, and emits the latest message as the
 * title on the main thread each time UIStateHall visibility is true. A second subscription turns
 * each false visibility into a true on the visibility subject.
 */
package ui.casestate

import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.base.TableState
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

@Suppress("PropertyName")
class CaseViewModel : BagOwnerViewModel {
    /**
     * Holds every subscription made in bind and is exposed as bag, so the owner can clear or
     * dispose them together.
     */
    private val disposables = DisposeManager.newPendingBag()

    private val titleSubject = BehaviorSubject.create<String>()
    private val visibilitySubject = PublishSubject.create<Boolean>()
    /**
     * As a BehaviorSubject, it gives a subscriber attached after bind the current model at once.
     */
    val caseSubject = BehaviorSubject.create<GameTableModel>()
    /**
     * Set by the selection step, then overwritten by any later TableState message, and read when
     * the title is emitted.
     */
    private var selectedValue = ""

    override val bag: CompositeDisposable
        get() = disposables

    fun getTitleSubject() = titleSubject

    fun getVisibilitySubject() = visibilitySubject

    override fun bind(model: GameTableModel) {
        setPosition(model.position)
        // Clearing disposes the subscriptions from an earlier bind, so a rebound view model stops
        // reacting to the previous table's streams.
        bag.clear()
        caseSubject.onNext(model)
        // combineLatest waits until both streams have emitted once, then reruns the selection
        // whenever either one changes; for example, a first CDN entry with dealer "" and normal
        // "u" yields "u".
        Observables.combineLatest(model.streamConfig.streams, model.streamConfig.wsStreams)
            .subscribeOn(Schedulers.io())
            .doOnNext { pair ->
                // Prefer the first CDN entry when it has any URL, else fall back to the table's own stream
                if (pair.second.size > 0 && (pair.second[0].rtmp!!.dealer != "" || pair.second[0].rtmp!!.normal != "")) {
                    selectedValue = pair.second[0].rtmp!!.dealer ?: ""
                    if (selectedValue == "") {
                        selectedValue = pair.second[0].rtmp!!.normal ?: ""
                    }
                } else {
                    selectedValue = pair.first.rtmp!!.dealer ?: ""
                    if (selectedValue == "") {
                        selectedValue = pair.first.rtmp!!.normal ?: ""
                    }
                }
                // The switchMap below subscribes to message after this push, so any value other
                // code later sends on message replaces selectedValue.
                app.game.base.TableState.getInstance().message.onNext(selectedValue)
            }
            .switchMap { TableState.getInstance().message }
            .doOnNext { selectedValue = it }
            .switchMap { UIStateHall.instance.visibility }
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                titleSubject.onNext(selectedValue)
            }).addTo(bag)

        // Independent of the stream config, each false from visibility becomes a true on
        // visibilitySubject, delivered on the main thread.
        UIStateHall.instance.visibility
            .filter { !it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                visibilitySubject.onNext(true)
            }).addTo(bag)
    }

    fun setPosition(position: Int) {
    }
}
