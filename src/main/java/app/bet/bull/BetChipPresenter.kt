/*
 * Mirrors a table model's streams into its own subjects for the betting view, and keeps per-area
 * bet state in betItems, where tmpMoney is the pending stake and betMoney the amount the server
 * has accepted. bind must run first: it clears the bag, copies the betting round into stage and
 * re-subscribes, and gameplay updates set odds and limits on the items already present. placeBet
 * adds the chosen chip to one area's pending stake after credit and limit checks. submitBets sends
 * all pending stakes in one request, and a later betDetail message moves them into betMoney.
 */
package app.bet.bull

import android.view.View
import android.view.ViewGroup
import app.bet.BetStorage
import app.zenlarel.BetClassThreeCard
import app.zenlarel.PoolInfo
import app.game.base.BagOwnerViewModel
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.base.TableState
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.pomelo.manager.PomeloManager
import app.request.BetData
import app.session2.DisposeManager
import audio.SoundEffect
import audio.SoundManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import app.util.setEnabledAnimated

class BetChipPresenter: BagOwnerViewModel {

	override val bag: CompositeDisposable = DisposeManager.newPendingBag()

	var stage = 0

	val betSubject: PublishSubject<String> = PublishSubject.create()
	val betDetailSubject: PublishSubject<JSONObject> = PublishSubject.create()

	private val extraSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

	/**
	 * Latches so loadingSubject gets true once per countdown; reset by bind and when the remaining
	 * time reaches zero.
	 */
	private var hasShown = false

	val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

	val winBetsSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()
	val restoreSubject: BehaviorSubject<MutableMap<String, Long>> = BehaviorSubject.create()
	val poolSubject: BehaviorSubject<Map<String, PoolInfo>> = BehaviorSubject.create()
	val oddsSubject: BehaviorSubject<Pair<String, Float>> = BehaviorSubject.create()
	val betItems : MutableMap<String, BetClassThreeCard> = mutableMapOf()
	val chipTextSubject: BehaviorSubject<Pair<String, String>> = BehaviorSubject.create()

	/**
	 * Written on an io thread by the hall subscription and read on the main thread by placeBet and
	 * resolveBetAmount, so the latest chip must be visible across threads.
	 */
	@Volatile
	private var selectedChip: Long = 0
	val timeStartedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

	override fun bind(case: GameTableModel) {

		bag.clear()

		// Throws if betRound has no value yet.
		stage = case.betRound.value!!

		hasShown = false

		case.nTRandnSFRround.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
			onNext = {
				chipTextSubject.onNext(Pair(it.first.toString(), it.second.toString()))
			}
		).addTo(bag)

		case.poolInfo.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
				onNext = {
					poolSubject.onNext(it)
				}
		).addTo(bag)

		case.gameplay.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
			onNext = {list ->
				list.forEach { play ->
					betItems.values.forEach {
						// An item matched by several plays ends with the odds and limits of the
						// last one in the list.
						if(play.betArea!!.contains(it.name)) {
							oddsSubject.onNext(Pair(it.name, play.odds))
							it.odds = play.odds
							it.minLimit = play.limit!!.min
							it.maxLimit = play.limit!!.max
						}
					}
				}
			}
		).addTo(bag)

		case.time.beginAt.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
				onNext = {
					timeStartedSubject.onNext(true)
				}
		).addTo(bag)

		// Only non-positive remaining time passes, which ends loading and rearms the latch.
		case.time.remainderTime.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter { (it <= 0) }.subscribeBy(
				onNext = {
					loadingSubject.onNext(false)
					hasShown = false
				}
		).addTo(bag)

		// Fires only after both streams have emitted; any remaining time of 1 or more shows
		// loading once per latch.
		Observables.combineLatest(case.time.beginAt, case.time.remainderTime).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
				onNext = {
					if(it.second >= 1) {
						if (!hasShown) {
							loadingSubject.onNext(true)
							hasShown = true
						}
					}
				}
		).addTo(bag)

		case.bet.betDetail.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
			onNext = {
				applyBetUpdates(it)
				betDetailSubject.onNext(it)
			}
		).addTo(bag)

		case.bet.betRestore.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
			onNext = { 
				restoreBets(it)
			}
		).addTo(bag)

		UIStateHall.instance.selectedChip.observeOn(Schedulers.io()).subscribeBy(
			onNext = {
				selectedChip = it
			}
		).addTo(bag)

		case.winBets.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
			onNext = {
				winBetsSubject.onNext(it)
			}
		).addTo(bag)
	}

    override fun playSound(manager: SoundManager?, sound: SoundEffect) {
		super.playSound(manager, sound)
	}

	fun placeBet(name: String) {
		val betItem = betItems[name]!!

		val betMoney = resolveBetAmount(name)
		var pendingTotal = 0L
		// Pending stakes of every area plus the new chip are checked against credit, e.g. pending
		// 100 and 200 with a 50 chip against credit 300 gives 350, which is rejected.
		betItems.values.forEach { pendingTotal += it.tmpMoney }
		val sum =  (pendingTotal + betMoney).toFloat()
		if (sum > LiveConfigManager.instance.observeCredit().value!!) {
			return TableState.instance.betInsufficientCredit.onNext(true)
		}

		// A -2 chip on an area already at its maximum resolves to 0 and is reported as above max.
		if (betMoney == 0L && selectedChip == -2L) {

			return TableState.instance.betAboveMax.onNext(true)

		} else  if (betItem.tmpMoney + betItem.betMoney + betMoney > betItem.maxLimit) {
			return TableState.instance.betAboveMax.onNext(true)
		} else if ((betItem.tmpMoney + betItem.betMoney  + betMoney).toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
			return TableState.instance.betInsufficientCredit.onNext(true)
		}

		betItem.tmpMoney += betMoney
		betSubject.onNext(name)
	}

	/**
	 * Each key is matched to an item by name, and keys with no item are ignored; values are parsed
	 * with toInt, so non-integer text throws.
	 */
	private fun applyBetUpdates(betItem: JSONObject) {
		val items = betItem.keys()
		while (items.hasNext()) {
			val key = items.next()
			for (item in betItems.values) {
				if (item.name == key) {
					item.betMoney += betItem.get(key).toString().toInt()
					item.tmpMoney = 0L
					val betDetail = betItem.get(key).toString().toInt()
					break
				}
			}
		}
	}

	/**
	 * Values are read with getLong, which throws for non-numeric entries; an empty object clears
	 * this stage's storage, any other saves the raw JSON, and both publish the map.
	 */
	private fun restoreBets(restoredBets: JSONObject) {
		val hashMap = mutableMapOf<String, Long>()
		val betItems = restoredBets.keys()
		while (betItems.hasNext()) {
			val key = betItems.next()
			hashMap[key] = restoredBets.getLong(key)
		}
		if(hashMap.isEmpty()) {
			BetStorage.clear(this.stage)
			restoreSubject.onNext(hashMap)
		} else {
			BetStorage.save(this.stage, restoredBets)
			restoreSubject.onNext(hashMap)
		}
	}

	/**
	 * Returns true only when a request is started; one area with pending stake below its minimum
	 * or above its maximum aborts the whole submission before anything is sent.
	 */
	fun submitBets(): Boolean {
		val bets = ArrayList<BetData>()
		var sumTotal = 0L
		betItems.values.forEach {
			if(it.tmpMoney != 0L) {

				// Example: minLimit 100 with 50 pending triggers betBelowMin.
				if (it.tmpMoney < it.minLimit) {
					TableState.instance.betBelowMin.onNext(true)
					return false
				}

				if (it.tmpMoney + it.betMoney > it.maxLimit) {
					TableState.instance.betAboveMax.onNext(true)
					return false
				}

				bets.add(BetData(it.name, it.tmpMoney))
				sumTotal += it.tmpMoney
			}
		}

		// Only pending stakes are compared with credit here.
		if (sumTotal.toFloat() > LiveConfigManager.instance.observeCredit().value!!) {
			TableState.instance.betInsufficientCredit.onNext(true)
			return false
		}

		if(bets.isNotEmpty()) {
			PomeloManager.instance.startAutoBet(UIState_game.instance.currentTable.value!!.tableCode, stage, bets)
			return true
		}

		return false
	}

    fun resolveBetAmount(betArea: String?): Long {
		val betItem = betItems[betArea]!!
		var betMoney: Long
		betMoney = selectedChip
		// -1 bets the item's minimum, -2 whatever is left up to its maximum
		if (betMoney == -1L) {
			betMoney = betItem.minLimit
		} else if (betMoney == -2L) {
			betMoney = betItem.maxLimit
			// Example: maxLimit 1000, betMoney 600 and tmpMoney 300 give 100.
			betMoney = betMoney - betItem.betMoney - betItem.tmpMoney
		}
		return betMoney
	}

	var chipWidth = 0
	var chipHeight = 0

	fun positionChip(button: ViewGroup, chip: View) {
		val _Y = button.y
		val _X = button.x
		// Centers the chip on the button, e.g. button x 100, width 80 and chipWidth 40 give 100 +
		// 40 - 20 = 120; the halves use integer division.
		chip.x = _X + (button.width / 2) - (chipWidth / 2)
		chip.y = _Y + (button.height / 2) - (chipHeight / 2)
	}

	fun positionButtons(yes: View, cancel: View, button: View, screenWidth: Int) {
		val _Y = button.y
		val _X = button.x
		// Yes sits one width left of center and cancel one width right, both raised one height
		// above the button's center.
		yes.x = _X + (button.width / 2) - (yes.width / 2) - yes.width
		yes.y = _Y + (button.height / 2) - (yes.height / 2) - yes.height
		cancel.x = _X + (button.width / 2) - (cancel.width / 2) + cancel.width
		cancel.y = _Y + (button.height / 2) - (cancel.height / 2) - cancel.height
		// Only one side is clamped: cancel if it passes the right edge, otherwise yes if it passes
		// the left.
		if (cancel.x + cancel.width > screenWidth) {
			val addX = cancel.x + cancel.width - screenWidth
			cancel.x -= addX
		} else if (yes.x < 0) {
			val addX = 0 - yes.x
			yes.x += addX
		}
		if (cancel.y < 0) {
			// A view above the top is moved down three times its overshoot, e.g. y -10 becomes 20.
			val addY = (0 - cancel.y) * 3
			cancel.y += addY
		}
		if (yes.y < 0) {
			val addY = (0  - yes.y) * 3
			yes.y += addY
		}
		yes.visibility = View.VISIBLE
		cancel.visibility = View.VISIBLE
		// A confirm accepted earlier disabled both; shown for the next bet, they take a tap again.
		yes.setEnabledAnimated(true)
		cancel.setEnabledAnimated(true)
	}
}
