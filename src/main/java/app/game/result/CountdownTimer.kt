/*
 * Runs two separate second-by-second countdowns, one for betting and one for insurance, and
 * publishes the seconds left through RxJava BehaviorSubjects, so a new subscriber gets the current
 * value at once. updateCountdown and startTimer choose between two recomputations: from a
 * remaining time measured against the estimated now, or from the base seconds in insuranceBase
 * counted from a start time. Each tick cancels and replaces a one-shot Timer that calls the same
 * method again, so every second is recomputed from the clock instead of being decremented.
 * recordInsuranceBase sets baseTime and the base seconds that both recomputations read; until it
 * is called, baseTime is 0 and the local clock is used unchanged.
 */
package app.game.result

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil

class CountdownTimer {

    val remainderTime = BehaviorSubject.createDefault(0)
    /**
     * Local clock minus the time given to recordInsuranceBase; subtracting it from
     * System.currentTimeMillis gives the estimated now. For example, a local clock of 10_500 and a
     * time of 10_000 give 500.
     */
    var baseTime: Long = 0
    var insuranceSeconds: Int = 0
    val insuranceSubject = BehaviorSubject.createDefault(0)
    private var countdownTimer: Timer? = null
    private var insuranceTimer: Timer? = null
    val insuranceBase = BehaviorSubject.createDefault(0)
    val beginAt = BehaviorSubject.createDefault(0L)

    var elapsedOffset: Long = 0

    /** The betting time of the round in seconds: the first countdown the round got. */
    val gameTime = BehaviorSubject.createDefault(0)

    /** The betting seconds left, as they tick. */
    fun remainingSeconds(): Observable<Int> = remainderTime

    /** The insurance seconds left, as they tick. */
    fun timeLeft(): Observable<Int> = insuranceSubject

    fun getRemainingSeconds(): Int {
        // Insurance takes precedence while its value is nonzero; with both at 0 this returns 0.
        // The !! cannot fail because both subjects are created with a default.
        return if (insuranceSubject.value != 0) {
            insuranceSubject.value!!
        } else {
            remainderTime.value!!
        }
    }

    @Synchronized
    fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        remainderTime.onNext(0)
    }

    @Synchronized
    fun stopInsurance() {
        insuranceTimer?.cancel()
        insuranceTimer = null
        insuranceSubject.onNext(0)
    }

    /**
     * 同步下注倒數時間
     *
     * @param time 時間
     * @param remainingTime 剩餘時間，為 0 時依基準時間續算
     */
    fun updateCountdown(time: Long, remainingTime: Long) {
        // beginAt is emitted before either branch runs, even when the countdown has already
        // expired.
        beginAt.onNext(time)

        if (remainingTime == 0L) {
            resumeCountdown(time)
        } else {
            startCountdown(time, remainingTime)
        }
    }

    /**
     * 保險倒數：remainingTime 為 0 時依基準時間續算，否則依剩餘時間倒數
     */
    fun startTimer(time: Long, remainingTime: Long) {
        if (remainingTime == 0L) {
            resumeInsurance(time)
        } else {
            startInsurance(time, remainingTime)
        }
    }

    /**
     * 紀錄基準的保險考慮時間和當前系統時間差距
     *
     * @param insuranceCountdownSeconds 保險選單時間
     * @param time 剛到達時間
     */
    fun recordInsuranceBase(insuranceCountdownSeconds: Int, time: Long) {
        insuranceBase.onNext(insuranceCountdownSeconds)

        baseTime = System.currentTimeMillis() - time
    }

    /**
     * Leaves baseTime unchanged; only the base seconds and both running timers are affected.
     */
    fun resetCountdowns(insuranceCountdownSeconds: Int) {
        insuranceBase.onNext(insuranceCountdownSeconds)

        // 下注時間歸零
        stopCountdown()

        stopInsurance()
    }

    // The socket's pushes and the timers' own ticks both replace a timer: one at a time, or one
    // schedules on a timer the other has just cancelled.
    @Synchronized
    private fun startCountdown(time: Long, remainingTime: Long) {
        // remainingTime is compared with the estimated now on the same millisecond clock and
        // rounded up. baseTime 500, local clock 10_500 and remainingTime 12_300 give 2_300 ms,
        // which is 3 seconds. A result of 0 or less stops the countdown and emits 0.
        val remainingSeconds = ceil((remainingTime - (System.currentTimeMillis() - baseTime)) / 1000.0)

        if (remainingSeconds > 0) {
            // Subjects deliver on the calling thread, so the first value reaches subscribers on
            // the caller's thread and later values arrive on the Timer thread.
            remainderTime.onNext(remainingSeconds.toInt())

            // Cancelling before replacing leaves one live Timer per countdown; each
            // java.util.Timer has its own background thread.
            countdownTimer?.cancel()
            countdownTimer = null

            countdownTimer = Timer()
            // One-shot task that calls back into this method with the same arguments, which
            // produces the next tick.
            countdownTimer?.schedule(object : TimerTask() {
                override fun run() {
                    startCountdown(time, remainingTime)
                }
            }, 1000)
        } else {
            stopCountdown()
        }
    }

    @Synchronized
    private fun startInsurance(time: Long, remainingInsuranceTime: Long) {
        // Same arithmetic and rescheduling as startCountdown, applied to the insurance subject and
        // timer.
        val remainingInsuranceSeconds = ceil((remainingInsuranceTime - (System.currentTimeMillis() - baseTime)) / 1000.0)
        if (remainingInsuranceSeconds > 0) {
            insuranceSubject.onNext(remainingInsuranceSeconds.toInt())

            insuranceTimer?.cancel()
            insuranceTimer = null

            insuranceTimer = Timer()
            insuranceTimer?.schedule(object : TimerTask() {
                override fun run() {
                    startInsurance(time, remainingInsuranceTime)
                }
            }, 1000)
        } else {
            stopInsurance()
        }
    }

    @Synchronized
    private fun resumeCountdown(time: Long) {
        val estimatedNow = System.currentTimeMillis() - baseTime
        // Reads the base seconds from insuranceBase even for the betting countdown. A base of 15
        // with 4_200 ms since time gives ceil(10.8) = 11 seconds.
        val remainedTime = ceil((insuranceBase.value ?: 0) - ((estimatedNow - time) / 1000.0))
        if (remainedTime > 0) {
            remainderTime.onNext(remainedTime.toInt())

            countdownTimer?.cancel()
            countdownTimer = null

            countdownTimer = Timer()
            countdownTimer?.schedule(object : TimerTask() {
                override fun run() {
                    resumeCountdown(time)
                }
            }, 1000)
        } else {
            stopCountdown()
        }
    }

    @Synchronized
    private fun resumeInsurance(time: Long) {
        val estimatedNow = System.currentTimeMillis() - baseTime
        // Same calculation as resumeCountdown, emitted on the insurance subject.
        val remainedTime = ceil((insuranceBase.value ?: 0) - ((estimatedNow - time) / 1000.0))
        if (remainedTime > 0) {
            insuranceSubject.onNext(remainedTime.toInt())

            insuranceTimer?.cancel()
            insuranceTimer = null

            insuranceTimer = Timer()
            insuranceTimer?.schedule(object : TimerTask() {
                override fun run() {
                    resumeInsurance(time)
                }
            }, 1000)
        } else {
            stopInsurance()
        }
    }
}
