/*
 * Hosts a WebView that loads a local roulette page and drives its wheel and ball through
 * JavaScript calls made from the view model's streams. onFinishInflate must run first: it enables
 * JavaScript, installs ReadyWebViewClient and loads the page. onAttachedToWindow then relies on
 * that client's isReady subject. Each attach rebuilds two subscriptions that wait until the page
 * reports ready, delayed by 500 ms. They call spinWithoutBall while shuffling is true, or showBall
 * with the moved number. Detach and destroy both clear bag, and destroy also clears the view
 * model's bag.
 */
package bbin.mobile.xbb.presentation.mvvm.game.poker_roulette

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import app.game.base.BagOwner
import app.session2.DisposeManager
import app.roulette.viewmodel.ShufflePresenter
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.rd7.xbb_game.R
import java.util.concurrent.TimeUnit

class BCRoulettePokerSpineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BagOwner {

    override val bag: CompositeDisposable = DisposeManager.newPendingBag()

    override val viewModel = ShufflePresenter()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Skips the subscriptions in the layout editor preview.
        if (isInEditMode) {
            return
        }

        // Drops subscriptions left from an earlier attach, so re-attaching does not call the page
        // twice per event.
        bag.clear()

        // combineLatest emits only after both sources have emitted, and the filter passes a pair
        // only when shuffling and readiness are both true.
        Observables.combineLatest(
            viewModel.shuffling,
            webViewClient.isReady.delay(500, TimeUnit.MILLISECONDS)
        ).filter(BothTrueFilter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                findViewById<WebView>(R.id.wv)
                    .evaluateJavascript(
                        "javascript:window.xbb_global.blockchain_roulette.spinWithoutBall()",
                        { }
                    )
            }).addTo(bag)

        // A move pair has the form ((number, flag), ready). Only ready pairs pass, and
        // distinctUntilChanged skips a pair equal to the last one passed, so the same number and
        // flag are not sent twice in a row.
        Observables.combineLatest(
            viewModel.moveSubject,
            webViewClient.isReady.delay(500, TimeUnit.MILLISECONDS)
        ).filter(SecondValueSelector)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                var js = "javascript:window.xbb_global.blockchain_roulette.showBall(${it.first.first}, true)"

                if (it.first.second) {
                    // When the flag is true, showBall gets only the number; otherwise a second
                    // true argument is added, so (17, false) gives showBall(17, true).
                    js = "javascript:window.xbb_global.blockchain_roulette.showBall(${it.first.first})"
                }

                findViewById<WebView>(R.id.wv)
                    .evaluateJavascript(js, { })
            }).addTo(bag)
    }

    override fun onDestroy() {
        super.onDestroy()

        bag.clear()
        viewModel.bag.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        bag.clear()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onFinishInflate() {
        super.onFinishInflate()

        val webSettings = findViewById<WebView>(R.id.wv).settings

        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.allowUniversalAccessFromFileURLs = true

        webViewClient = ReadyWebViewClient()
        findViewById<WebView>(R.id.wv).webViewClient = webViewClient
        findViewById<WebView>(R.id.wv).loadUrl("file:///android_asset/cocos_creator/index.html?gameType=3323")
    }

    /**
     * Set in onFinishInflate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var webViewClient: ReadyWebViewClient

    inner class ReadyWebViewClient: WebViewClient() {

        /**
         * Starts at false, so combineLatest has a readiness value at once, and the delay shifts
         * even that first false by 500 ms.
         */
        val isReady: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            view?.setBackgroundColor(Color.TRANSPARENT)

            // Marks the page as loaded; because this is a BehaviorSubject, a later subscriber also
            // receives this latest true.
            isReady.onNext(true)
        }
    }
}
