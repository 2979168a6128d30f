/*
 * Starts listening to rating values as soon as an instance is constructed. It maps each value to a
 * `Level` held in `levelSubject`.
 */
package app.rating

import app.game.result.GameUseCase
import app.session2.DisposeManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class RatingMonitor {

  val disposables = DisposeManager.newPendingBag()

  enum class Level { Good, NotWell, Bad }

  val levelSubject: BehaviorSubject<Level> = BehaviorSubject.create()

  init {
    GameUseCase.instance.ratingSource()
      .ratingValues()
      .subscribeOn(Schedulers.io())
      .subscribeBy(onNext = {
        when {
          // For example, 150 gives NotWell, while a negative value or anything above 200 gives
          // Bad.
          0 <= it && it <= 100 ->
            levelSubject.onNext(Level.Good)
          101 <= it && it <= 200 ->
            levelSubject.onNext(Level.NotWell)
          else ->
            levelSubject.onNext(Level.Bad)
        }
      })
      .addTo(disposables)
  }
}
