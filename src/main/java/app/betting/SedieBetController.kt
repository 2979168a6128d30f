package app.betting

import android.view.View
import app.bet.BetStorage
import app.zenlarel.BetSlot
import app.zenlarel.PoolInfo
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.session2.DisposeManager
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import app.util.setEnabledAnimated

/**
 * SedieBetController: Core betting state
 *
 * Responsibilities:
 *   1. Stake amount resolution (stakeMode: -1 = area minimum, -2 = fill to max)
 *   2. Bet placement and submission (placeBet, submitBets)
 *   3. Bet detail and restore handling (applyBetDetail, restoreBets)
 *   4. Button layout computation (layoutButtons)
 *   5. Streams (pool info, point changes, bet detail, win bets, restored bets)
 */
class SedieBetController : BagOwnerViewModel {

  // Bet slots keyed by area name
  val bets: MutableMap<String, BetSlot>

  var mode: Int = 0  // Table mode, taken from the bound table

  // ==================== State Fields ====================

  // Set once betting has been enabled for the current round; cleared when the remaining time runs out
  private var warned = false

  // Emits the bets after a stake has been added
  val selectionChanges: PublishSubject<Map<String, BetSlot>> = PublishSubject.create()


  // ==================== Streams ====================

  @Volatile
  private var stakeMode: Long = 0L  // Stake mode: -1 = area minimum, -2 = remaining up to the area maximum, otherwise fixed amount

  val restoredBetsSubject: BehaviorSubject<Map<String, Long>> = BehaviorSubject.create()
  /**
   * Starts false, so late subscribers see betting disabled until Stream G enables it.
   */
  val betEnabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
  val poolInfoSubject: BehaviorSubject<Map<String, PoolInfo>> = BehaviorSubject.create()
  /**
   * Not replayed: only subscribers present at emission receive a detail.
   */
  val betDetailSubject: PublishSubject<JSONObject> = PublishSubject.create()
  val pointChangesSubject: BehaviorSubject<Pair<String, Float>> = BehaviorSubject.create()
  val winBetsSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()

  private val disposables: CompositeDisposable = DisposeManager.newPendingBag()

  // ==================== Initialization ====================

  var caseId: String = ""
  override val bag: CompositeDisposable
    get() = disposables

  init {
    // Insertion order fixes the order in which limits are checked and BetData is sent.
    bets = LinkedHashMap()  // Insertion-ordered bet storage

  }



  override fun bind(case: GameTableModel) {
    bag.clear()

    // Assign mode
    mode = case.level

    // Reset warning flag so each new session starts unwarned
    warned = false

    // Stream A: poolInfoSubject
    case.poolInfo.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = { map ->
        poolInfoSubject.onNext(map)
      })
      .addTo(bag)

    // Stream B: pointChangesSubject + odds and limits of each bet
    case.gameplay.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = { plays ->
        plays.forEach { play ->
          bets.values.forEach { bet ->
            if (play.betArea!!.contains(bet.area)) {
              pointChangesSubject.onNext(Pair(bet.area, play.odds))
              bet.odds = play.odds
              // Throws if the play has no limit. One play can update several bets.
              bet.max = play.limit!!.max
              bet.min = play.limit!!.min
            }
          }
        }
      })
      .addTo(bag)

    // Stream C: remaining time ran out — betting window closed
    case.time.remainderTime
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .filter(ZeroRemainderFilter)
      .subscribeBy(onNext = {
        betEnabledSubject.onNext(false)
        warned = false
      })
      .addTo(bag)

    // Stream G: enable betting once while at least 1 of remaining time is left
    Observables.combineLatest(
      case.time.beginAt,
      case.time.remainderTime
    ).observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = { (_, t) ->
        if (t >= 1 && !warned) {
          // Enables betting once per window. Stream C clears warned when time reaches zero, so the
          // next positive remaining time enables it again.
          betEnabledSubject.onNext(true)
          warned = true
        }
      })
      .addTo(bag)

    // Stream D: betDetailSubject. The detail and the restore (stream H) are taken on the main thread, so in the
    // order they come: the detail first.
    case.bet.betDetail
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = { json ->
        applyBetDetail(json)
        betDetailSubject.onNext(json)
      })
      .addTo(bag)

    // Stream E: stake mode
    UIStateHall.instance.selectedChip
      .observeOn(Schedulers.io())
      .subscribeBy(onNext = { mode ->
        stakeMode = mode
      })
      .addTo(bag)

    // Stream F: winBetsSubject
    case.winBets.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = { areas ->
        winBetsSubject.onNext(areas)
      })
      .addTo(bag)

    // Stream H: restoredBetsSubject
    case.bet.betRestore
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onNext = { json ->
        restoreBets(json)
      })
      .addTo(bag)
  }

  /**
   * Keys that match no bet area are ignored. Only the first bet with a matching area is updated.
   */
  fun applyBetDetail(detail: JSONObject) {
    val keys = detail.keys()
    while (keys.hasNext()) {
      val key = keys.next()
      for (bet in bets.values) {
        if (bet.area == key) {
          // Moves the confirmed amount into placed and clears the pending stake. For example,
          // placed 100 with detail "200" gives placed 300 and stake 0. A value that is not an
          // integer throws NumberFormatException.
          bet.placed = bet.placed + detail[key].toString().toInt()
          bet.stake = 0L  // Reset
          break
        }
      }
    }
  }

  fun restoreBets(value: JSONObject) {

    val betsArray = LinkedHashMap<String, Long>()

    val keys = value.keys()

    while (keys.hasNext()) {

      val key = keys.next()
      // getLong throws JSONException when the value cannot be read as a number.
      betsArray[key] = value.getLong(key)

    }

    // An empty restore clears this mode's cache but still emits the empty map, so subscribers
    // reset their display.
    if (betsArray.isEmpty()) {
      BetStorage.clear(mode)
      restoredBetsSubject.onNext(betsArray)
    } else {
      // The raw JSON object is cached, not the parsed map.
      BetStorage.save(mode, value)  // Restore to cache

      restoredBetsSubject.onNext(betsArray)
    }

  }

  // ==================== Bet Submission ====================

  /**
   * submitBets(): Verify limits and send all staked bets via PomeloManager
   *
   * Checks each bet's minimum and maximum and the total stake against the credit.
   * Stake values of 0 are skipped.
   *
   * @return true if the bets were sent; false if any limit was exceeded or nothing was staked
   */
  fun submitBets(): Boolean {
    val betArray = ArrayList<BetData>()
    var totalAmount = 0L

    // Check all bets before submission
    for (bet in bets.values) {
      // Areas with no pending stake are skipped, so they never fail the minimum check.
      if (bet.stake == 0L) {
        continue
      }

      // Check: Individual bet minimum
      if (bet.stake < bet.min) {
        TableState.instance.betBelowMin.onNext(true)
        return false
      }

      // Check: Individual bet maximum
      if (bet.stake + bet.placed > bet.max) {
        // The limit includes amounts already placed. For example, max 1000, placed 800 and stake
        // 300 gives 1100, which is rejected. The first failing bet stops the loop and nothing is
        // sent.
        TableState.instance.betAboveMax.onNext(true)
        return false
      }

      betArray.add(BetData(bet.area, bet.stake))
      totalAmount += bet.stake
    }
    // Check: Total amount against credit
    if (totalAmount.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
      TableState.instance.betInsufficientCredit.onNext(true)
      return false
    }

    // Send bets
    if (betArray.size != 0) {

      PomeloManager.instance.startAutoBet(UIState_game.instance.currentTable.value!!.tableCode, mode, betArray)

      return true
    }
    return false
  }

  // ==================== Single Bet Registration ====================

  /**
   * placeBet(): Add the resolved stake to a bet area
   *
   * @param name: Target bet area name
   */
  fun placeBet(name: String) {

    // The bet area must exist
    val selectedBet = bets[name]!!


    // Step 1: Resolve stake amount
    val amountToAdd = resolveStake(name)



    // Step 2: Check total stake against credit
    var getagentmax = -1f
    var totalMainAmount = 0L
    for (bet in bets.values) {
      totalMainAmount += bet.stake
    }

    // Sums the pending stakes of all areas plus the new amount. Placed amounts are not counted.
    if ((totalMainAmount + amountToAdd).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
      TableState.instance.betInsufficientCredit.onNext(true)
      getagentmax += 1
    }

    // getagentmax starts at -1 and becomes 0 only when credit is exceeded, so any other value
    // means return.
    if (getagentmax != -1f) {
      return
    }

    // Step 3: Check the area's maximum
    if (selectedBet.stake + selectedBet.placed + amountToAdd > selectedBet.max) {
      TableState.instance.betAboveMax.onNext(true)

      return
    } else {
      // After adding this bet, check whether the area's total exceeds the credit
      if ((selectedBet.stake + selectedBet.placed + amountToAdd).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
        TableState.instance.betInsufficientCredit.onNext(true)
        return
      }
    }

    // Step 4: Update bet state
    selectedBet.stake = selectedBet.stake + amountToAdd

    // Notify selection change
    selectionChanges.onNext(bets)
  }
  // ==================== Stake Amount Resolution ====================

  /**
   * resolveStake(): Resolve stake amount considering stakeMode
   *
   * @param areaName: Bet area name
   * @return: Resolved stake amount
   */
  fun resolveStake(areaName: String): Long {

    // -1: Area minimum
    // -2: Remaining up to the area maximum
    // Otherwise: Fixed amount
    val betArea = bets[areaName]!!
    // In mode -2, max 1000, placed 300 and stake 200 give 500, which exactly fills the area. The
    // result is 0 or negative once the area is full.
    if (stakeMode == -1L) {
      // Area minimum

      return betArea.min
    } else if (stakeMode == -2L) {
      // Remaining up to the area maximum

      return betArea.max - betArea.placed - betArea.stake
    } else { // Fixed amount mode

      // Any other value, including 0, is used as the amount as it stands.
      return this.stakeMode
    }
  }

  // ==================== Button Layout ====================

  /**
   * layoutButtons(): Position confirm and cancel buttons adjacent to the bet area button
   *
   * @param yes: Confirm button view
   * @param cancel: Cancel button view
   * @param button: Bet area button
   * @param screenWidth: Screen width for boundary check
   */
  fun layoutButtons(yes: View, cancel: View, button: View, screenWidth: Int) {
    // Position confirm and cancel buttons adjacent to the button
    yes.setX(button.getX() + button.getWidth() / 2 - yes.getWidth() / 2 - yes.getWidth())
    // The centre is computed with integer division of the widths. For example, a button at x=100
    // with width 80 and a 40-wide yes button gives yes x=80 and cancel x=160. Both sit one own
    // height above the centre line.
    yes.setY(button.getY() + button.getHeight() / 2 - yes.getHeight() / 2 - yes.getHeight())

    cancel.setX(button.getX() + button.getWidth() / 2 - cancel.getWidth() / 2 + cancel.getWidth())
    cancel.setY(button.getY() + button.getHeight() / 2 - cancel.getHeight() / 2 - cancel.getHeight())

    // Check: cancel button may exceed right screen edge
    if (cancel.getX() + cancel.getWidth() > screenWidth) {
      // Pulls cancel left so its right edge meets screenWidth. The left-edge check below runs only
      // when cancel already fits.
      val shiftRight = cancel.getX() + cancel.getWidth() - screenWidth
      cancel.setX(cancel.getX() - shiftRight)
    } else if (yes.getX() < 0) {
      // Check: confirm button may exceed left screen edge
      val shiftLeft = 0 - yes.getX()
      yes.setX(yes.getX() + shiftLeft)
    }

    // Move buttons down when they are above the top edge
    if (cancel.getY() < 0) {
      // Moves the button down three times the overflow. For example, y=-10 becomes y=20.
      val shift = (0 - cancel.getY()) * 3
      cancel.setY(cancel.getY() + shift)
    }

    if (yes.getY() < 0) {
      val shift = (0 - yes.getY()) * 3
      yes.setY(yes.getY() + shift)
    }


    // Show buttons
    yes.setVisibility(View.VISIBLE)
    cancel.setVisibility(View.VISIBLE)
    // A confirm accepted earlier disabled both; shown for the next bet, they take a tap again.
    yes.setEnabledAnimated(true)
    cancel.setEnabledAnimated(true)
  }

  companion object {
    /**
     * Passes only when the remaining time is zero or negative, so Stream C fires once the window
     * has closed and not while it counts down.
     */
    val ZeroRemainderFilter: Predicate<Int> = Predicate { t -> t <= 0 }
  }

}
