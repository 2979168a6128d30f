/*
 * Turns a table model's timer and result streams into display values for a three-dice round:
 * visibility, a drawable id per die, a text summary and a triple flag. bind clears earlier
 * subscriptions and resets every subject. After that, each new round start resets them again, the
 * timer reaching zero makes the view visible, and every non-empty result pulls the dice from
 * sicboResult. Subscriptions are held in bag, and none of them moves delivery to the main thread.
 */
package app.dice.round2

import android.content.Context
import app.zenlarel.SicboDice
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.util.toUpperFirstWord
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import com.rd7.xbb_game.R

class SicboRoundViewModel(private val appContext: Context) : BagOwnerViewModel {
    override val bag = DisposeManager.newPendingBag()

    val visibleSubject = BehaviorSubject.createDefault(false)
    val dieOneSubject = BehaviorSubject.create<Int>()
    val dieTwoSubject = BehaviorSubject.create<Int>()
    val dieThreeSubject = BehaviorSubject.create<Int>()
    /**
     * Holds the sum text, then a one-letter big/small mark and a one-letter odd/even mark. For a
     * triple it holds the triple label and an empty third slot, and all three are empty when any
     * die is missing.
     */
    val summarySubject = BehaviorSubject.create<Triple<String, String, String>>()
    private val tripleSubject = BehaviorSubject.createDefault(false)

    private fun reset() {
        visibleSubject.onNext(false)
        // A value of 0 means no drawable, which is the same value getDiceDrawable gives for a
        // missing die or a number outside 1 to 6.
        dieOneSubject.onNext(0)
        dieTwoSubject.onNext(0)
        dieThreeSubject.onNext(0)
        summarySubject.onNext(Triple("", "", ""))
        tripleSubject.onNext(false)
    }

    override fun bind(case: GameTableModel) {
        bag.clear()
        reset()

        case.time
            .beginAt
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = { reset() })
            .addTo(bag)

        // The view is visible only once the remaining time is zero or negative; for example, 3
        // hides it and 0 shows it.
        case.time
            .remainderTime
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                visibleSubject.onNext(it <= 0)
            })
            .addTo(bag)

        // Empty results map to false and are dropped by TruthyFilter. Each non-empty result
        // subscribes to sicboResult through ResultMapper, and flatMap does not cancel the earlier
        // inner subscriptions.
        case.result
            .map { it.isNotEmpty() }
            .filter(TruthyFilter)
            .flatMap(ResultMapper(case))
            .subscribeOn(Schedulers.io())
            .subscribeBy(onNext = {
                dieOneSubject.onNext(if (it.sicboDices?.first != null) it.sicboDices.first!!.getDiceDrawable() else 0)
                dieTwoSubject.onNext(if (it.sicboDices?.second != null) it.sicboDices.second!!.getDiceDrawable() else 0)
                dieThreeSubject.onNext(if (it.sicboDices?.third != null) it.sicboDices.third!!.getDiceDrawable() else 0)

                summarySubject.onNext(it.sicboDices?.let { dice -> summarize(dice) } ?: Triple("", "", ""))

                tripleSubject.onNext(it.sicboDices?.let { dice -> isTriple(dice) } ?: false)
            })
            .addTo(bag)
    }

    private fun SicboDice.getDiceDrawable(): Int = when (number) {
        1 -> R.drawable.sic_pic_reddice01_game
        2 -> R.drawable.sic_pic_reddice02_game
        3 -> R.drawable.sic_pic_reddice03_game
        4 -> R.drawable.sic_pic_reddice04_game
        5 -> R.drawable.sic_pic_reddice05_game
        6 -> R.drawable.sic_pic_reddice06_game
        else -> 0
    }

    /**
     * For example, dice 2, 4 and 5 give "11" with the first letters of the big and odd strings,
     * while 3, 3 and 3 give "9" with the triple label.
     */
    private fun summarize(dice: Triple<SicboDice?, SicboDice?, SicboDice?>): Triple<String, String, String> {
        val (first, second, third) = dice
        if (first != null && second != null && third != null) {
            val sum = first.number + second.number + third.number
            val summary = sum.toString()

            if (first == second && second == third) {
                val triple = appContext.resources.getString(R.string.sicbo_limit_triple_dice).toUpperFirstWord()

                return Triple(summary, triple, "")
            }
            else {
                var sizeText = appContext.resources.getString(R.string.sicbo_small).toUpperFirstWord().substring(0, 1)

                // Sums above 10 count as big, and 10 or below stays small.
                if (sum > 10) {
                    sizeText = appContext.resources.getString(R.string.sicbo_big).toUpperFirstWord().substring(0, 1)
                }

                var oddEvenText = appContext.resources.getString(R.string.sicbo_odd).toUpperFirstWord().substring(0, 1)

                if (sum % 2 == 0) {
                    oddEvenText = appContext.resources.getString(R.string.sicbo_even).toUpperFirstWord().substring(0, 1)
                }

                return Triple(summary, sizeText, oddEvenText)
            }
        }
        else {
            return Triple("", "", "")
        }
    }

    /**
     * Uses the same equality test as summarize, and any missing die means the roll is not a
     * triple.
     */
    private fun isTriple(dice: Triple<SicboDice?, SicboDice?, SicboDice?>): Boolean {
        val first = dice.first
        val second = dice.second
        val third = dice.third

        if (first != null && second != null && third != null) {
            return first == second && second == third
        }
        else {
            return false
        }
    }
}
