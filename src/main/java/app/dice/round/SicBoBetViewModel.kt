package app.dice.round

import android.content.Context
import app.game.base.BagOwnerViewModel
import app.game.result.GameTableModel
import app.session2.DisposeManager
import app.util.toUpperFirstWord
import app.zenlarel.SicboDice as Die
import com.rd7.xbb_game.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SicBoBetViewModel(private val context: Context) : BagOwnerViewModel {

    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    val timeUp: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val firstDice: BehaviorSubject<Int> = BehaviorSubject.create<Int>()
    val secondDice: BehaviorSubject<Int> = BehaviorSubject.create<Int>()
    val thirdDice: BehaviorSubject<Int> = BehaviorSubject.create<Int>()
    val summary: BehaviorSubject<Triple<String, String, String>> = BehaviorSubject.create<Triple<String, String, String>>()
    private val tripleFlag: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    fun reset() {
        timeUp.onNext(false)
        firstDice.onNext(0)
        secondDice.onNext(0)
        thirdDice.onNext(0)
        summary.onNext(Triple("", "", ""))
        tripleFlag.onNext(false)
    }

    /**
     * Rebinding replaces the whole model: clearing the bag drops the previous table's
     * subscriptions so they stop pushing into the subjects, and reset blanks the display until new
     * events arrive.
     */
    override fun bind(case: GameTableModel) {
        bag.clear()
        reset()

        // Each start signal of a new round clears the previous round's dice and summary.
        case.time.beginAt
                .subscribeOn(Schedulers.io())
                .subscribeBy { reset() }
                .addTo(bag)

        // Any remaining time of zero or below, including negative values, counts as time up.
        case.time.remainderTime
                .subscribeOn(Schedulers.io())
                .subscribeBy { timeUp.onNext(it <= 0) }
                .addTo(bag)

        // Empty results are dropped, so the dice are only read once the table reports a non-empty
        // result.
        case.result.map { it.isNotEmpty() }.filter(Predicate<Boolean> { it }).flatMap(
                {
                    case.sicboResult
                }
        ).subscribeOn(Schedulers.io())
                .subscribeBy {
                    // Both the triple and each die in it may be null.
                    val dice: Triple<Die?, Die?, Die?>? = it.sicboDices

                    // A missing die publishes 0, the same value reset uses for "no image".
                    firstDice.onNext(dice?.first?.let {
                        dieImage(it)
                    } ?: 0)
                    secondDice.onNext(dice?.second?.let {
                        dieImage(it)
                    } ?: 0)
                    thirdDice.onNext(dice?.third?.let {
                        dieImage(it)
                    } ?: 0)
                    // A null triple is replaced by three nulls so summaryOf returns three empty
                    // strings.
                    summary.onNext(summaryOf(dice ?: Triple<Die?, Die?, Die?>(null, null, null)))
                    // A missing triple is never flagged, so isTriple is only called with a
                    // non-null value.
                    tripleFlag.onNext(dice != null && isTriple(dice))
                }
                .addTo(bag)
    }

    /**
     * Faces 1 to 6 map to drawable ids; any other number yields 0 and shows as no image.
     */
    fun dieImage(die: Die): Int = when (die.number) {
        1 -> R.drawable.pic_dicefish
        2 -> R.drawable.pic_diceprawn
        3 -> R.drawable.pic_dicegourd
        4 -> R.drawable.pic_dicecoin
        5 -> R.drawable.pic_dicecrab
        6 -> R.drawable.pic_dicerooster
        else -> 0
    }

    // Sum text plus big/small and odd/even initials, or the triple-limit text when all three dice match.
    fun summaryOf(dice: Triple<Die?, Die?, Die?>): Triple<String, String, String> {
        val first = dice.first
        val second = dice.second
        val third = dice.third
        if (first != null && second != null && third != null) {
            val sum = first.number + second.number + third.number
            val sumText = sum.toString()
            val sizeText: String
            val oddEvenText: String
            // Matching dice return before any size or parity text is built, so the third slot is
            // empty for a triple.
            if (first == second && second == third) {
                val limitText = this.context.resources.getString(R.string.sicbo_limit_triple_dice)
                return Triple(sumText, limitText.toUpperFirstWord(), "")
            }
            // Small and odd are the defaults; each label is cut to its first character after
            // capitalising.
            sizeText = this.context.resources.getString(R.string.sicbo_small).toUpperFirstWord().substring(0, 1)
            oddEvenText = this.context.resources.getString(R.string.sicbo_odd).toUpperFirstWord().substring(0, 1)
            // Example: 2, 4 and 5 sum to 11, which is above 10, so the result is "11", the first
            // letter of big and the first letter of odd.
            val sizeTextFinal = if (sum > 10) this.context.resources.getString(R.string.sicbo_big).toUpperFirstWord().substring(0, 1) else sizeText
            val oddEvenTextFinal = if (sum % 2 == 0) this.context.resources.getString(R.string.sicbo_even).toUpperFirstWord().substring(0, 1) else oddEvenText
            return Triple(sumText, sizeTextFinal, oddEvenTextFinal)
        }
        return Triple<String, String, String>("", "", "")
    }

    /**
     * This uses the same null and equality checks as summaryOf, so the flag is set exactly when
     * the summary holds the triple-limit text.
     */
    fun isTriple(dice: Triple<Die?, Die?, Die?>): Boolean = dice.first != null && dice.second != null && dice.third != null
            && dice.first == dice.second
            && dice.second == dice.third
}
