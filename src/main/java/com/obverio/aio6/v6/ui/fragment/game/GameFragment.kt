/*
 * Keeps the host activity in portrait around the game screen: on hiding, on web view readiness, on
 * page changes and on destroy, each before or after delegating to BaseGameFragment. It also clears
 * the main view model's loading flag once the screen becomes visible.
 */
package com.obverio.aio6.v6.ui.fragment.game

import android.content.pm.ActivityInfo
import bbin.mobile.ui.fragment.game2.BaseGameFragment
import com.blankj.utilcode.util.ThreadUtils

class GameFragment : BaseGameFragment() {

    override fun onVisible() {
        mainViewModel.setLoading(false)
    }

    override fun onInvisible() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onInvisible()

    }

    override fun onWebViewReady() {
        // The orientation change is posted with ThreadUtils.runOnUiThread so it runs on the main
        // thread, while super.onWebViewReady() is called straight away on the calling thread.
        ThreadUtils.runOnUiThread {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onWebViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Portrait is restored only when the parent manager's primary navigation fragment is not
        // another GameFragment, so going from one game screen to another leaves the orientation
        // alone.
        if (parentFragmentManager.primaryNavigationFragment !is GameFragment) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPageChange(outUrl: String, returnUrl: String) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onPageChange(outUrl, returnUrl)
    }
}
