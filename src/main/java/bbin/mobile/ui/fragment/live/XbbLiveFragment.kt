/*
 * Hosts a hall screen opened through HallManager inside a child container and tears it down with
 * the view. onCreate reads the game config, sid and url from the arguments, takes an optional hall
 * id from the activity's pending table data, and registers itself as HallManager's error delegate.
 * onViewCreated then sets the toolbar and adds the hall fragment under the tag "XBBGame".
 * onDestroyView clears the delegate, releases HallManager and removes that tagged child, and a
 * reported error pops back to the main tab.
 */
package bbin.mobile.ui.fragment.live

import activity.XBBNewHallFragment
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.di.AppConfig
import app.core.util.ArgumentKey
import app.session2.EnvType
import app.session2.ErrorListener
import app.session2.HallManager
import app.main.ui.base.game.BaseGameFragment
import app.main.viewmodel.live.XbbLiveViewModel
import bbin.mobile.data.api.lobby.BlockChainResponse
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.ui.activity.BaseMainActivity
import com.game6.`in`.r1.R
import app.zenlarel.HallConfig

class XbbLiveFragment : BaseGameFragment(), ErrorListener {
    private lateinit var gameConfig: GameConfig
    private lateinit var sid: String
    private lateinit var url: String
    /**
     * Stays null unless the activity's pending data is a table whose id parses as an Int; null
     * opens the hall without a hall id.
     */
    private var hallId: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_xbb_live
    }

    override fun getBindingVariableId(): Int {
        return 101
    }

    override fun getViewModelClass(): Class<XbbLiveViewModel> {
        return XbbLiveViewModel::class.java
    }

    private fun removeGameFragment() {
        HallManager.delegate = null
        HallManager.release()
        val fm = childFragmentManager
        val transaction = fm.beginTransaction()
        val fragmentRemove = fm.findFragmentByTag("XBBGame")
        if (null != fragmentRemove) {
            // commitAllowingStateLoss lets the removal commit without throwing if the state has
            // already been saved by the time the view is destroyed.
            transaction.remove(fragmentRemove).commitAllowingStateLoss()
        }
    }

    private fun setupToolbar() {
        // The title comes from the main view model's lookup for the game kind; an empty lookup
        // falls back to the kind itself, and a null kind yields "".
        val gameTitle = mainViewModel.toolBarTitle(gameConfig.gameKind ?: "")
        val title = gameTitle.ifEmpty { gameConfig.gameKind ?: "" }
        setToolBarConfig(
            ToolBarConfig(
                title,
                ToolBarType.BACK_TITLE_FULLSCREEN,
                ToolBarStyle.COMMON,
                isFullScreen()
            )
        )
    }

    private fun showGame(sid: String, url: String, hallId: Int?) {
        val fm = childFragmentManager
        var transaction = fm.beginTransaction()
        // A child left under the same tag is removed in its own committed transaction, and a fresh
        // transaction is begun for the add, so the add does not stack a second hall fragment under
        // that tag.
        val fragmentRemove = fm.findFragmentByTag("XBBGame")
        if (null != fragmentRemove) {
            transaction = transaction.remove(fragmentRemove)
            transaction.commit()
            transaction = fm.beginTransaction()
        }
        val hallParams = HallConfig(url)
        // For example, mode 1 selects QA, while mode 2 or higher selects PROD.
        val envType = if (AppConfig.mode < 2) {
            EnvType.QA
        } else {
            EnvType.PROD
        }

        val gameFragment: XBBNewHallFragment = if (null != hallId) {
            hallParams.setHallId(hallId)
            // With a hall id, a null result from the first openHall call triggers one more
            // identical call.
            var fragment = HallManager.openHall(envType, sid, hallParams, this)
            if (null == fragment) {
                fragment = HallManager.openHall(envType, sid, hallParams, this)
            }
            fragment
        } else {
            HallManager.openHall(envType, sid, hallParams, this)
        }
        transaction = transaction.add(R.id.xbbLive, gameFragment, "XBBGame")
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameConfig = requireArguments().getSerializable(ArgumentKey.GameConfig.name) as GameConfig
        // A missing sid throws here, while a missing url becomes "".
        sid = requireArguments().getString(ArgumentKey.GameSDKSid.name)!!
        url = requireArguments().getString(ArgumentKey.GameSDKUrl.name) ?: ""
        ((activity as BaseMainActivity).pendingData as? BlockChainResponse.Table)?.let {
            // Non-numeric ids become null through toIntOrNull, and setDataPassed runs only when a
            // table was found.
            hallId = it.id.toIntOrNull()
            (activity as BaseMainActivity).setDataPassed()
        }
        HallManager.delegate = this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        showGame(sid, url, hallId)
    }

    override fun onDestroyView() {
        removeGameFragment()
        super.onDestroyView()
    }

    override fun onError(message: String) {
        super.onError(message)
        // Inclusive is false, so the stack pops back to mainTabFragment and keeps it.
        findNavController().popBackStack(R.id.mainTabFragment, false)
    }

}
