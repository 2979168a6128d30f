/*
 * Draws a six-field Sedie betting table on a ConstraintLayout and keeps it in step with
 * SedieBetController. The init block subscribes to the controller's subjects on the io scheduler
 * and redraws on the main thread: odds labels, pool totals, chips and blinking winners. A chip
 * starts in pendingChips when selectionChanges reports a stake, and moves to confirmedChips when
 * betDetailSubject reports the accepted amounts; restoredBetsSubject rebuilds the confirmed chips
 * directly. Every chip is pinned through a ConstraintSet to its b1..b6 button and sized from b1's
 * width, which is measured during layout. Attaching resets chips and wires the listeners,
 * detaching removes the field listeners, and onDestroy clears the subscriptions.
 */
package brinevo.mvvm.game.bet_sedie

import CustomClass.XbbTextView

import activity.XBBActivity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.zenlarel.BetSlot
import app.zenlarel.PoolInfo
import app.betting.SedieBetController
import app.game.base.BagOwner
import app.game.result.LiveConfigManager
import app.session2.DisposeManager
import app.util.formatCompactCount
import app.util.setEnabledAnimated

import audio.SoundEffect
import audio.SoundManager

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import com.rd7.xbb_game.R

import org.json.JSONObject

import java.util.Locale

/**
 * As a BagOwner it exposes bag, and every subscription made in init is added to it, so clearing
 * bag in onDestroy ends all of them.
 */
class SedieBetView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BagOwner {

  private val disposables = DisposeManager.newPendingBag()

  override val bag: CompositeDisposable
    get() = disposables

  /**
   * Holds the bets map keyed by field id, the selected caseId and the subjects that init listens
   * to.
   */
  override val viewModel: SedieBetController = SedieBetController()

  /**
   * Null until loadSubject first emits; it is handed to playSound on each sound request.
   */
  private var stateHolder: SoundManager? = null
  /**
   * All four sizes come from b1's width divided by two and stay 0 until measureChipSizes finds a
   * laid-out b1; a value of 0 means they have not been measured yet.
   */
  private var buttonHalfWidth = 0
  private var buttonHalfHeight = 0
  private var chipHalfWidth = 0
  private var chipHalfHeight = 0
  /**
   * Set for 2000 ms after a confirm click so repeated clicks within that time do nothing.
   */
  private var inputBlocked = false

  /**
   * View ids given to chips, counted up from 1 and taken once per chip; they are reset only when
   * no pending chip is left, so two live chips never share an id.
   */
  private var nextChipId = 1
  private val pendingChips = arrayListOf<ChipViewZenlarel>()
  private val confirmedChips = arrayListOf<ChipViewZenlarel>()

  init {
    // Keep the latest sound manager instance for playing effects
    SoundManager.obtain(context).loadSubject
      .subscribeBy(onNext = { stateHolder = it })
      .addTo(bag)

    // Each item pairs a field key with its odds. The text is "1:" plus the number with a trailing
    // ".0" removed, so 2.0 shows "1:2" and 2.5 shows "1:2.5"; keys other than b1..b6 are ignored.
    viewModel.pointChangesSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = {
        when (it.first) {
          "b1" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b1SedieOdds)
            oddsTextView2.text = "1:" + it.second.toString().removeSuffix(".0")
          }

          "b2" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b2SedieOdds)
            oddsTextView2.text = "1:" + it.second.toString().removeSuffix(".0")
          }

          "b3" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b3SedieOdds)
            oddsTextView2.text = "1:" + it.second.toString().removeSuffix(".0")

          }

          "b4" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b4SedieOdds)
            oddsTextView2.text = "1:" + it.second.toString().removeSuffix(".0")
          }

          "b5" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b5SedieOdds)
            oddsTextView2.text = "1:" + it.second.toString().removeSuffix(".0")
          }

          "b6" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b6SedieOdds)
            oddsTextView2.text = "1:" + it.second.toString().removeSuffix(".0")
          }
        }
      }).addTo(bag)

    viewModel.poolInfoSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = {
        setPoolInfo(it)
      })
      .addTo(bag)

    viewModel.betDetailSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = {
        setConfirmChipOnTable(it)
      })
      .addTo(bag)

    // true starts a betting round: the view becomes clickable, last round's confirmed chips are
    // removed and the buttons are reset, then shown at alpha 1. false hides all six buttons and
    // drops the unconfirmed chips. The !! throws if any b-id is missing from the layout.
    viewModel.betEnabledSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = {
        this@SedieBetView.isClickable = it
        if (it) {
          clearConfirmedChips()
          resetButtons()
          (1..6).forEach { i ->
            val button = findViewById<ImageButton>(
              context.resources.getIdentifier("b$i", "id", context.packageName)
            )!!
            button.alpha = 1f
          }
        } else {
          (1..6).forEach { i ->
            val button = findViewById<ImageButton>(
              context.resources.getIdentifier("b$i", "id", context.packageName)
            )!!
            button.alpha = 0f
          }
          clearPendingChips()
        }
        XBBActivity.sharedView?.visibility = View.VISIBLE
      })
      .addTo(bag)

    // createChipViews makes one chip for each positive amount, and restoreBets uses them up in the
    // same order.
    viewModel.restoredBetsSubject
      .subscribeOn(Schedulers.io())
      // Inflate the chip views before switching to the main thread
      .map { Pair(it, createChipViews(it)) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = {
        restoreBets(it.first, it.second)
      })
      .addTo(bag)

    viewModel.selectionChanges
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = {
        setTmpChipOnTable(it)
      })
      .addTo(bag)

    // A non-empty list blinks every listed field, each id being resolved as a view id; an empty
    // list calls resetButtons, which stops the blinking.
    viewModel.winBetsSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = { winners ->
        if (winners.isNotEmpty()) {
          for (id in winners) {
            val resId = context.resources.getIdentifier(id, "id", context.packageName)
            val winBet: ImageButton = findViewById(resId)
            blinkWinningButton(winBet)
          }
        } else {
          resetButtons()
        }
      })
      .addTo(bag)
  }

  /**
   * An empty map sets every label to "0 / 0", and onDetachedFromWindow relies on this. Otherwise
   * each b1..b6 entry shows its amount converted by the current currency's exchange rate and
   * compact-formatted, then " / ", then its player count. Fields missing from the map keep their
   * earlier text, and a null amount is joined in as the text "null".
   */
  private fun setPoolInfo(betInfo: Map<String, PoolInfo>) {
    if (betInfo.isEmpty()) {
      val oddsTextView: XbbTextView = findViewById(R.id.b1SediePoolInfo)
      oddsTextView.text = "0 / 0"
      val oddsTextView2: XbbTextView = findViewById(R.id.b2SediePoolInfo)
      oddsTextView2.text = "0 / 0"
      val oddsTextView3: XbbTextView = findViewById(R.id.b3SediePoolInfo)
      oddsTextView3.text = "0 / 0"
      val oddsTextView4: XbbTextView = findViewById(R.id.b4SediePoolInfo)
      oddsTextView4.text = "0 / 0"
      val oddsTextView5: XbbTextView = findViewById(R.id.b5SediePoolInfo)
      oddsTextView5.text = "0 / 0"
      val oddsTextView6: XbbTextView = findViewById(R.id.b6SediePoolInfo)
      oddsTextView6.text = "0 / 0"

    } else {
      // Throws if the lookup has no entry for the current currency. With an amount of 100 and a
      // rate of 1.5, formatCompactCount receives 150.0.
      val exchangeRate =
        LiveConfigManager.instance.lookup[LiveConfigManager.instance.status.currency]!!.exchange
      betInfo.forEach {
        when (it.key) {
          "b1" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b1SediePoolInfo)
            oddsTextView2.text = it.value.amount?.let { amount -> formatCompactCount(amount * exchangeRate, true) } + " / " + it.value.playerCount
          }

          "b2" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b2SediePoolInfo)
            oddsTextView2.text = it.value.amount?.times(exchangeRate)?.let { formatCompactCount(it, true) } + " / " + it.value.playerCount
          }

          "b3" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b3SediePoolInfo)
            oddsTextView2.text = it.value.amount?.times(exchangeRate)?.let { formatCompactCount(it, true) } + " / " + it.value.playerCount
          }

          "b4" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b4SediePoolInfo)
            oddsTextView2.text = it.value.amount?.times(exchangeRate)?.let { formatCompactCount(it, true) } + " / " + it.value.playerCount
          }

          "b5" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b5SediePoolInfo)
            oddsTextView2.text = it.value.amount?.times(exchangeRate)?.let { formatCompactCount(it, true) } + " / " + it.value.playerCount
          }

          "b6" -> {
            val oddsTextView2: XbbTextView = findViewById(R.id.b6SediePoolInfo)
            oddsTextView2.text = it.value.amount?.times(exchangeRate)?.let { formatCompactCount(it, true) } + " / " + it.value.playerCount
          }
        }
      }
    }

  }

  /**
   * Plays PlaceChip once for each emission, even if no chip changes. Slots whose area matches no
   * view, or whose stake is 0, are skipped and any pending chip on them stays.
   */
  private fun setTmpChipOnTable(betList: Map<String, BetSlot>) {
    viewModel.playSound(stateHolder, SoundEffect.PlaceChip)
    for (betItem in betList.values) {
      val button = findViewById<ImageButton>(
        context.resources.getIdentifier(betItem.area, "id", context.packageName)
      )

      if (button != null) {
        // Replace any pending chip on this field with a new one
        if (betItem.stake > 0) {
          // Removing the old chip first keeps at most one pending chip per field.
          removePendingChip(betItem)
          val newTmpChip = inflate(context, R.layout.chip_zenlarel, null) as ChipViewZenlarel
          newTmpChip.tag = betItem.area
          addView(newTmpChip)

          pendingChips += newTmpChip
          newTmpChip.setTmpChipOnTable(betItem)
          // The id must be set before the ConstraintSet is built, because the set addresses views
          // only by id and clone takes the current children's constraints.
          newTmpChip.id = nextChipId++

          val set = ConstraintSet()
          set.clone(this)
          // Tying all four edges to the button's edges centres the chip on that field.
          set.connect(newTmpChip.id, ConstraintSet.START, button.id, ConstraintSet.START)
          set.connect(newTmpChip.id, ConstraintSet.END, button.id, ConstraintSet.END)
          set.connect(newTmpChip.id, ConstraintSet.TOP, button.id, ConstraintSet.TOP)
          set.connect(newTmpChip.id, ConstraintSet.BOTTOM, button.id, ConstraintSet.BOTTOM)
          set.constrainWidth(newTmpChip.id, chipHalfWidth)
          set.constrainHeight(newTmpChip.id, chipHalfHeight)
          set.applyTo(this)

          // Lay out the confirm/cancel buttons only for the currently selected field
          if (betItem.area == viewModel.caseId) {
            val confirm: Button = findViewById(R.id.yes)
            val cancelButton: Button = findViewById(R.id.cancel)
            // Passes the chosen field and this table's width so the controller can place the
            // confirm and cancel buttons.
            viewModel.layoutButtons(confirm, cancelButton, button, width)
          }
        }
      }
    }
  }

  /**
   * For each key in betDetail that matches a registered slot's area, its value is parsed as an Int
   * and added to totalBet, and the first pending chip tagged with that area is restyled as
   * confirmed and moved to confirmedChips. Keys with no slot are neither counted nor drawn, and a
   * value that is not an integer string throws in toInt.
   */
  private fun setConfirmChipOnTable(betDetail: JSONObject) {
    val keys: MutableIterator<String> = betDetail.keys()
    var totalBet = 0
    while (keys.hasNext()) {
      val key = keys.next()
      for (betItem in viewModel.bets.values) {
        if (betItem.area == key) {
          totalBet += betDetail.get(key).toString().toInt()
          for (chipViewSedie in pendingChips) {
            if (chipViewSedie.tag == betItem.area) {
              chipViewSedie.setConfirmChipOnTable(betItem)
              // The list is changed while it is being iterated; the break that follows stops the
              // loop before the iterator is used again.
              pendingChips.remove(chipViewSedie)
              confirmedChips += chipViewSedie
              break
            }
          }
          break
        }

      }
    }
    // For example, credit 5000 and a total of 1200 leave 3800 remaining. The !! throws if
    // credit has no value yet.
    LiveConfigManager.instance.setCredit(
      LiveConfigManager.instance.observeCredit().value!! - totalBet)
  }

  /**
   * Runs on every attach, so each present field gets a new BetSlot that replaces the one stored
   * under its key before.
   */
  @SuppressLint("ClickableViewAccessibility")
  fun setupClickListeners() {
    (1..6).forEach { i ->
      val button = findViewById<ImageButton>(
        context.resources.getIdentifier("b$i", "id", context.packageName)
      )
      if (button != null) {
        // Registers a BetSlot only for buttons present in the layout; the other b-ids never enter
        // viewModel.bets.
        viewModel.bets["b$i"] = BetSlot(button, "b$i")
        button.setOnClickListener {
          // Throws if betEnabledSubject has no value yet. While betting is open, a click records
          // the field as caseId and asks the controller to place a bet, and the chip then arrives
          // through selectionChanges.
          if (viewModel.betEnabledSubject.value!!) {
            it.alpha = 1f
            viewModel.caseId = "b$i"
            viewModel.placeBet("b$i")
          } else {
            it.alpha = 0f
          }
        }
      }
    }

    val cancelButton: Button = findViewById(R.id.cancel)
    // Cancel drops every unconfirmed chip and zeroes all stakes; confirmed chips stay.
    cancelButton.setOnClickListener {
      viewModel.playSound(stateHolder, SoundEffect.Cancel)
      clearPendingChips()
    }

    val confirm: Button = findViewById(R.id.yes)
    confirm.setOnClickListener {
      viewModel.playSound(stateHolder, SoundEffect.GeneralClick)
      startConfirmDebounce()
    }
  }

  /**
   * The two labels are upper-cased with the default locale. Both chip lists are cleared before the
   * listeners are wired again, so no chip from an earlier attach survives.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val b6SedieEven: XbbTextView = findViewById(R.id.b6SedieEven)
    b6SedieEven.text = context.resources.getString(R.string.sedie_even).uppercase(Locale.getDefault())
    val b5SedieOdd: XbbTextView = findViewById(R.id.b5SedieOdd)
    b5SedieOdd.text = context.resources.getString(R.string.sedie_odd).uppercase(Locale.getDefault())
    clearPendingChips()
    clearConfirmedChips()
    resetButtons()
    setupClickListeners()
  }

  /**
   * Clears this view's bag and also the controller's bag.
   */
  override fun onDestroy() {
    dispose()
    bag.clear()
    viewModel.bag.clear()
  }

  /**
   * Removes only the b1..b6 listeners; the yes and cancel listeners stay set.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    clearButtonListeners()
    setPoolInfo(mapOf())
  }

  /**
   * Runs on every layout pass, but measureChipSizes does its work only once.
   */
  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    measureChipSizes()
  }

  /**
   * Repeats until b1 has a nonzero width and then stops. Heights are also taken from the width, so
   * a b1 that is 120 wide gives 60×60 chips and 60×60 yes/cancel buttons.
   */
  fun measureChipSizes() {
    if (buttonHalfWidth == 0) {
      buttonHalfWidth = findViewById<ImageButton>(R.id.b1).width / 2
      buttonHalfHeight = findViewById<ImageButton>(R.id.b1).width / 2
      chipHalfWidth = findViewById<ImageButton>(R.id.b1).width / 2
      chipHalfHeight = findViewById<ImageButton>(R.id.b1).width / 2

      val set = ConstraintSet()
      set.clone(this)
      set.constrainWidth(findViewById<Button>(R.id.cancel).id, buttonHalfWidth)
      set.constrainHeight(findViewById<Button>(R.id.cancel).id, buttonHalfHeight)
      set.constrainWidth(findViewById<Button>(R.id.yes).id, buttonHalfWidth)
      set.constrainHeight(findViewById<Button>(R.id.yes).id, buttonHalfHeight)
      set.applyTo(this)
    }
  }

  /**
   * Re-enables each field and stops any blink animation. The second alpha assignment wins, so
   * every button ends at alpha 0.
   */
  fun resetButtons() {
    (1..6).forEach { i ->
      val button = findViewById<ImageButton>(
        context.resources.getIdentifier("b$i", "id", context.packageName)
      )
      button?.let {
        button.isEnabled = true
        button.clearAnimation()
        button.alpha = 1f
        button.alpha = 0f
      }
    }
  }

  fun clearButtonListeners() {
    (1..6).forEach { i ->
      val button = findViewById<ImageButton>(
        context.resources.getIdentifier("b$i", "id", context.packageName)
      )
      button?.setOnClickListener(null)
    }
  }

  /**
   * Unlike clearPendingChips, this also resets nextChipId to 1 when no pending chips remain.
   */
  fun clearConfirmedChips() {
    // The placed amounts are zeroed together with the chip views, so the slots and the drawn table
    // stay in agreement.
    viewModel.bets.values.forEach {
      it.placed = 0
    }
    confirmedChips.forEach {
      removeView(it)
    }
    confirmedChips.clear()
    val cancelButton = findViewById<Button>(R.id.cancel)
    cancelButton.visibility = View.INVISIBLE
    val confirm = findViewById<Button>(R.id.yes)
    confirm.visibility = View.INVISIBLE
    if (pendingChips.isEmpty()) nextChipId = 1

  }

  /**
   * Zeroes every stake and removes the unconfirmed chips but leaves nextChipId alone, so confirmed
   * chips keep ids that no new chip can reuse.
   */
  fun clearPendingChips() {
    viewModel.bets.values.forEach {
      it.stake = 0
    }
    pendingChips.forEach {
      removeView(it)
    }
    pendingChips.clear()
    val cancelButton = findViewById<Button>(R.id.cancel)
    cancelButton.visibility = View.INVISIBLE
    val confirm = findViewById<Button>(R.id.yes)
    confirm.visibility = View.INVISIBLE
  }

  /**
   * Removes only the first pending chip whose tag matches the area; the break exits right after
   * the list is changed.
   */
  fun removePendingChip(betItem: BetSlot) {
    for (chipviewSicbo in pendingChips) {
      if (chipviewSicbo.tag == betItem.area) {
        pendingChips.remove(chipviewSicbo)
        removeView(chipviewSicbo)
        break
      }
    }
  }

  /**
   * Runs on the io thread inside the map step. Zero or negative amounts get no chip, so {b1:200,
   * b2:0, b3:50} yields two chips.
   */
  private fun createChipViews(betMap: Map<String, Long>): ArrayList<ChipViewZenlarel> {
    val chipViews = arrayListOf<ChipViewZenlarel>()
    betMap.values.forEach {
      if (it > 0) {
        val newChip = inflate(context, R.layout.chip_zenlarel, null) as ChipViewZenlarel
        chipViews += newChip
      }
    }
    return chipViews
  }

  /**
   * Each entry sets placed to its amount and stake to 0 on the matching slot. Positive amounts
   * take the next prepared chip and centre it on the field as pending chips are; with {b1:200,
   * b2:0, b3:50}, b1 takes the first chip, b3 the second, and b2 gets none.
   */
  private fun restoreBets(betMap: Map<String, Long>, list: ArrayList<ChipViewZenlarel>) {
    // Removes old confirmed chips and resets nextChipId to 1 if no pending chips exist before the
    // restore; pending chips are left alone.
    clearConfirmedChips()
    // Restore confirmed entries
    for (entry in betMap.entries) {
      val buttonId = entry.key
      val amount = entry.value
      viewModel.bets.values.forEach { betItem ->
        if (betItem.area == buttonId) {
          betItem.placed = amount
          betItem.stake = 0
          if (betItem.placed > 0) {
            // Chips are taken from the front so their order follows the order in which
            // createChipViews made them.
            val chipView = list[0]
            list.removeAt(0)
            chipView.tag = betItem.area
            addView(chipView)
            confirmedChips += chipView
            chipView.setConfirmChipOnTable(betItem)
            chipView.id = nextChipId++

            val resID = context.resources.getIdentifier(chipView.tag.toString(), "id", context.packageName)
            val button: ImageButton = findViewById(resID)
            val set = ConstraintSet()
            set.clone(this)
            set.connect(chipView.id, ConstraintSet.START, button.id, ConstraintSet.START)
            set.connect(chipView.id, ConstraintSet.END, button.id, ConstraintSet.END)
            set.connect(chipView.id, ConstraintSet.TOP, button.id, ConstraintSet.TOP)
            set.connect(chipView.id, ConstraintSet.BOTTOM, button.id, ConstraintSet.BOTTOM)
            set.constrainWidth(chipView.id, chipHalfWidth)
            set.constrainHeight(chipView.id, chipHalfHeight)
            set.applyTo(this)
          }
        }
      }
    }
  }

  /**
   * Disables clicks on the field, then fades its alpha between 0 and 0.6 every 500 ms, reversing
   * without end until resetButtons calls clearAnimation.
   */
  fun blinkWinningButton(button: ImageButton) {
    button.isEnabled = false

    val anim = AlphaAnimation(0f, 0.6f)
    anim.duration = 500L
    anim.repeatCount = Animation.INFINITE
    anim.repeatMode = Animation.REVERSE

    button.alpha = 1f
    button.startAnimation(anim)
  }

  /**
   * The block is set before submitBets runs, whether or not the submit succeeds, and the Handler
   * lifts it 2000 ms later on the thread that made the click. Only a successful submit disables
   * yes and cancel.
   */
  fun startConfirmDebounce() {
    if (inputBlocked) return

    inputBlocked = true

    Handler().postDelayed({
      inputBlocked = false
    }, 2000)

    // actual action
    val success = viewModel.submitBets()
    if (success) {
      val yesButton: Button = findViewById(R.id.yes)
      yesButton.setEnabledAnimated(false)
      val cancelButton: Button = findViewById(R.id.cancel)
      cancelButton.setEnabledAnimated(false)
    }
  }
}
