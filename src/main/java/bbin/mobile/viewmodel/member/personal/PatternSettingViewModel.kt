package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.core.util.ResUtils
import app.login.GestureLoginManager
import app.login.PatternVerifier
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Setting the gesture pattern of the logged-in account. A new pattern is drawn twice, the second
 * time to confirm it; where this device has a pattern already, that one is drawn instead. The
 * pattern is then bound to the account on the server and kept on this device.
 */
class PatternSettingViewModel(
    private val gestureLoginManager: GestureLoginManager,
    private val patternVerifier: PatternVerifier
) : BaseViewModel() {

    /**
     * The line above the pad and whether it tells of a wrong drawing.
     */
    private val mutableDescription = MutableLiveData<Pair<String, Boolean>>()
    val description: LiveData<Pair<String, Boolean>> = mutableDescription

    private val mutableBound = MutableLiveData<Event<Boolean>>()
    val bound: LiveData<Event<Boolean>> = mutableBound

    private var existPattern = false
    private var sid = ""

    /**
     * The first drawing of a new pattern, null until it is drawn.
     */
    private var firstPattern: String? = null

    fun setup(existPattern: Boolean, sid: String) {
        this.existPattern = existPattern
        this.sid = sid
        firstPattern = null
        describe(if (existPattern) R.string.pattern_setting_draw_exist else R.string.pattern_setting_draw_new, false)
    }

    /**
     * A pattern joins at least 3 dots; a shorter one is refused.
     */
    fun onPatternDrawn(pattern: String) {
        if (pattern.length < 3) {
            describe(R.string.gesture_lock_len_warning, true)
            return
        }
        if (existPattern) {
            add(
                patternVerifier.checkPattern(pattern)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ right ->
                        if (right) bind(pattern) else describe(R.string.pattern_setting_exist_wrong, true)
                    }, {
                        describe(R.string.pattern_setting_exist_wrong, true)
                    })
            )
            return
        }
        val first = firstPattern
        when {
            first == null -> {
                firstPattern = pattern
                describe(R.string.pattern_setting_confirm, false)
            }
            first == pattern -> bind(pattern)
            else -> {
                firstPattern = null
                describe(R.string.pattern_setting_mismatch, true)
            }
        }
    }

    private fun bind(pattern: String) {
        progressData().value = Event(true)
        add(
            gestureLoginManager.bindPattern(pattern, sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    progressData().value = Event(false)
                    mutableBound.value = Event(true)
                }, {
                    progressData().value = Event(false)
                    firstPattern = null
                    messageData().value = mapOf("content" to it.message.orEmpty())
                    describe(if (existPattern) R.string.pattern_setting_draw_exist else R.string.pattern_setting_draw_new, false)
                })
        )
    }

    private fun describe(res: Int, wrong: Boolean) {
        mutableDescription.value = Pair(ResUtils.getString(res), wrong)
    }
}
