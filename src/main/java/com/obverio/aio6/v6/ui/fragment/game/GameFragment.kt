package com.obverio.aio6.v6.ui.fragment.game

import android.content.pm.ActivityInfo
import app.client.main.ui.base.fragment.game.BaseGameFragment
import com.blankj.utilcode.util.Utils

class GameFragment : BaseGameFragment() {

    override fun onFragmentShown() {
        mainViewModel.setLoading(false)
    }

    override fun onFragmentHidden() {
        // Portrait is restored before the base class handles hiding.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onFragmentHidden()

    }

    override fun onFragmentReady() {
        // The orientation change is posted to the UI thread, whatever thread calls this.
        Utils.runOnUiThread {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onFragmentReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Portrait is reset only when the current fragment is not another GameFragment, so a
        // following game page keeps its orientation.
        if (currentFragment !is GameFragment) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onPageChange(outUrl: String, returnUrl: String) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onPageChange(outUrl, returnUrl)
    }
}
