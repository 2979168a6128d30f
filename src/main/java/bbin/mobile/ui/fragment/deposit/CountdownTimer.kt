/*
 * Drives the countdown label: each tick renders the remaining time through the fragment's
 * formatCountdown, and finishing sets the label to zeros.
 */
package bbin.mobile.ui.fragment.deposit

import android.annotation.SuppressLint
import android.os.CountDownTimer
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding

/**
 * 回傳結果倒數計時器
 */
class CountdownTimer(private val binding: FragmentPayExtremelyFastResultBinding, millisInFuture: Long, countDownInterval: Long, private val fragment: PayExtremelyFastResultFragment): CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        binding.tvTimeCount.text = fragment.formatCountdown(millisUntilFinished)
    }

    @SuppressLint("SetTextI18n")
    override fun onFinish() {
        // Set directly because formatCountdown only runs on ticks, and onFinish has no remaining
        // time to pass to it.
        binding.tvTimeCount.text = "00:00"
    }
}
