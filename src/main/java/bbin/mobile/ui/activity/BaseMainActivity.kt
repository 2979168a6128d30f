/*
 * Hosts the main screen: a navigation host with a toolbar and left and right drawers, driven
 * almost entirely by LiveData streams on the shared viewModel. onCreate wires every observer once,
 * so navigation, dialogs, drawer commands, balances and game launches all arrive as view-model
 * emissions and are turned into NavController calls, dialogs or view updates here. Error, alert
 * and network dialogs share one set of open messages, so a message already on screen is not
 * stacked a second time. Deep links and push payloads enter through handleIntent and
 * handleCustomContent on both cold start and onNewIntent. Game launches pass through launchGame,
 * which picks between the external browser, an SDK loading dialog and the web-view game fragment.
 */
package bbin.mobile.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import app.databinding.layouts.ActivityMainBinding
import lib.rd3.game.Rd3GameManager
import app.core.CoroutineHelper
import bbin.mobile.core.NavigationEvent
import bbin.mobile.core.ThrottledClickListener
import app.analytics.AnalyticsTracker
import app.analytics.LinkResolver
import bbin.mobile.extension.exception.APIException as ApiException
import app.core.util.error.ApiExceptionHelper
import bbin.mobile.core.game.GameRouter
import app.core.util.AmountFormatter
import app.core.util.ArgumentKey
import app.core.util.EventObserver
import app.core.util.FileSizeUtils
import app.core.util.GameNaviAction
import bbin.mobile.core.util.InterestWalletState
import app.core.util.NavigationCommand
import app.core.util.PendingLoginData
import bbin.mobile.core.util.PhaseType
import app.core.util.ResUtils
import app.core.util.ShortcutKey
import bbin.mobile.data.api.deposit.FreeTransferWalletResponse
import bbin.mobile.data.api.lobby.BlockChainResponse
import bbin.mobile.data.model.GameConfig
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.source.local.balance.BalanceEntity
import bbin.mobile.data.source.local.login.UserLoginEntity
import app.di.AppConfig
import app.login2.UserLoginListUseCase
import app.di.provider.ProviderLocator
import bbin.mobile.extension.pushNotification.PushNotificationHelper
import bbin.mobile.extension.utils.FixedLinearLayoutManager
import bbin.mobile.extension.utils.NetworkUtils
import app.ui.dialog2.GoldenEggDialog
import app.ui.dialog2.VipCountdownDialog
import app.ui.dialog.BaseDialog
import bbin.mobile.ui.dialog.CasinoLoadingDialog
import app.ui.dialog.GameLoadingDialog
import app.ui.dialog.MessageDialog
import app.ui.dialog.ProgressDialog
import app.login.select.BaseLoginSelectFragment
import app.login.select.LoginMainFragmentBase
import bbin.mobile.ui.fragment.auth.agreement.AgreementFragment
import bbin.mobile.ui.fragment.game2.BaseGameFragment
import bbin.mobile.ui.fragment.login.ForgetPwdFragment
import bbin.mobile.ui.fragment.main.drawer.BalanceListOnDrawerAdapter
import bbin.mobile.ui.fragment.main.drawer.SideMenuListOnDrawerAdapter
import bbin.mobile.ui.view.GameWebView
import com.game6.`in`.r1.R
import com.xbb.xbbcasinosdk.XBBCasinoGameManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Subclasses supply the theme name, the loading toggle and the domain handler; everything else is
 * shared wiring around viewModel and the ActivityMainBinding views.
 */
abstract class BaseMainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Progress dialog returned by getLoader; it is set once in onCreate and can be replaced
     * through setDialogHost.
     */
    private var dialogHost: BaseDialog? = null
    /**
     * True during the two seconds after a first back press on the root screen; a second press in
     * that window logs out and leaves.
     */
    private var backPressPending = false
    /**
     * Passed to GameRouter and GameLoadingDialog so both use the same manager when deciding on and
     * launching rd3 games.
     */
    var rd3GameManager = Rd3GameManager()

    var xbbCasinoGameManager = XBBCasinoGameManager()

    /**
     * A single adapter instance shared by observeSideMenu and showCacheSize, created on first use.
     */
    protected val sideMenuAdapter: SideMenuListOnDrawerAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SideMenuListOnDrawerAdapter(viewModel)
    }

    protected abstract val themeName: String
    /**
     * Messages of the dialogs open right now; each dialog removes its message on dismiss, so the
     * same text can be shown again later.
     */
    private val pendingDialogMessages: MutableSet<String> = mutableSetOf()

    /**
     * Assigned in onCreate; calling loadUserIds before that throws because the property is still
     * uninitialised.
     */
    lateinit var getUserLoginInfoUseCase: UserLoginListUseCase

    private var exitArmed = true
    /**
     * Extra data handed over by setDataPassed; launchGame reads it as a blockchain table for game
     * kind "75" and then clears it.
     */
    var pendingData: Any? = null
        private set
    protected abstract fun setLoading(loading: Boolean)
    override fun getLoader(): BaseDialog? = dialogHost

    private fun observeLoading() {
        // A true emission shows the loader and a false one hides it, so the two must arrive in
        // pairs.
        viewModel.loadingState.observe(this, Observer { if (it) showLoading() else hideLoading() })
    }

    private fun observeDialogMessage() {
        viewModel.apiError.observe(
            this,
            Observer(fun(ex: ApiException) {
                // The text is also the de-duplication key, so two exceptions that map to the same
                // message give one dialog.
                val message = ApiExceptionHelper.toMessage(ex, this)
                if (isDialogShown(message)) return
                MessageDialog(this).apply {
                    // Turns escaped backslash-n pairs from the server into real line breaks, so
                    // "a\\nb" is shown on two lines.
                    setMessage(message.replace("\\n", "\n"))
                    setTitle(getString(R.string.SystemMsg))
                    setOnDismiss { pendingDialogMessages.remove(message) }
                    singleButton()
                }.show()
            })
        )
    }

    private fun initDialogHost() {
        setDialogHost(ProgressDialog(this))
    }

    private fun observeNavigation() {
        viewModel.navigationEvent.observe(
            this,
            EventObserver {
                // Each event is handled once through EventObserver; event types not listed here
                // are ignored.
                when {
                    it == NavigationEvent.Back ->
                        findNavController(R.id.nav_host_fragment).popBackStack()

                    it is NavigationEvent.Navigate ->
                        navigateTo(it.value)

                    it is NavigationEvent.Casino ->
                        navigateCasino(it.value)

                    it is NavigationEvent.LaunchGame ->
                        launchGame(it.value)
                }
            }
        )
    }

    private fun observeForcedLogout() {
        viewModel.logoutError.observe(this, Observer(::handleForcedLogout))
    }

    /**
     * The session is cleared as soon as the error arrives, while the logout call and its tracking
     * wait until the user confirms.
     */
    private fun handleForcedLogout(ex: ApiException) {
        val message = ApiExceptionHelper.toMessage(ex, this)
        // A logout error whose message is already on screen does nothing, so the session is not
        // cleared twice for the same message.
        if (isDialogShown(message)) return

        viewModel.clearSession()
        MessageDialog(this).apply {
            setOnDismiss {
                pendingDialogMessages.remove(message)
            }
            setOnConfirm {
                AnalyticsTracker.trackLogout("passively_logout")
                viewModel.logout()
            }
            setMessage(message)
            show()
        }
    }

    protected open fun configureToolbar() {
        // Replaces the logo's layout params with fixed dimen-based sizes and centres the logo and
        // the title; navigateToLoginRedirect calls this to reset the toolbar.
        viewDataBinding.toolbar.also {
            val layoutParams = Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT
            ).also {
                it.width = ResUtils.dimenPx(R.dimen.dp_133)
                it.height = ResUtils.dimenPx(R.dimen.dp_41)
                it.gravity = Gravity.CENTER
            }

            it.ivLogo.layoutParams = layoutParams
            it.tvTitle.gravity = Gravity.CENTER
        }
    }

    private fun observeSideMenu() {
        viewModel.sideMenuItems.observe(
            this,
            Observer { items ->
                viewDataBinding.drawerLeft.rvSideMenuContent.apply {
                    // The shared adapter is re-attached on each emission before its items are
                    // replaced, so the list shows the latest items even if the adapter was
                    // swapped.
                    adapter = sideMenuAdapter
                }

                sideMenuAdapter.setItems(items)
            }
        )
    }

    private fun observeBundleNavigation() {
        viewModel.loginRedirect.observe(this, EventObserver { bundle ->
            navigateToLoginRedirect(bundle)
        })
    }

    private fun setToolbarLogo() {
        viewDataBinding.toolbar.ivLogo.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.toolbar_logo
            )
        )
    }

    private fun observeToolbarClick() {
        // Each emission installs a new throttled listener that forwards clicks to the latest
        // action, replacing any earlier one.
        viewModel.toolbarClickAction.observe(this, Observer { set ->
            fun onClick(view: View) {
                set(view)
            }

            viewDataBinding.toolbar.toolbarAction.setOnClickListener(
                ThrottledClickListener(action = ::onClick)
            )
        })
    }

    private fun observeAddDomain() {
        viewModel.domainUpdate.observe(this, Observer(::applyDomain))
    }

    protected abstract fun applyDomain(domain: String)

    private fun observeVipCountdown() {
        viewModel.showVipCountdown.observe(this, Observer {
            // The dialog needs a countdown value; a true flag with no countdown yet shows nothing.
            if (it) viewModel.vipCountdown.value?.let { countdown ->
                VipCountdownDialog(this).apply {
                    showCountdown(countdown, viewModel.vipCountdownInfo())
                    setGoToMemberAction {
                        // The member button opens the profile shortcut with no extra arguments.
                        viewModel.openShortcut(
                            ShortcutKey.Profile.key,
                            null,
                            null,
                            null
                        )
                    }
                    show()
                }
            }
        })
    }

    private fun observeAlerts() {
        viewModel.alertMessage.observe(this, Observer {
            // The dialog is built before the checks, so a map without "content" or a repeated
            // message just discards it.
            val dialog = MessageDialog(this@BaseMainActivity).apply {
                singleButton()
            }

            val message = it["content"] ?: return@Observer

            if (isDialogShown(message)) return@Observer

            dialog.setMessage(message)

            it["title"]?.let {
                dialog.setTitle(it)
            }

            dialog.setOnDismiss {
                pendingDialogMessages.remove(message)
            }

            dialog.setOnConfirm {
                // Only the exact value "popBack" makes confirm pop the navigation back stack; any
                // other value just closes the dialog.
                if (it["cbConfirm"] == "popBack") {
                    findNavController(R.id.nav_host_fragment).popBackStack()
                }
            }

            dialog.show()
        })
    }

    fun updateGiveBackVisibility() {
        viewDataBinding.drawerLeft.imGiveBack.visibility =
            if (viewModel.isGiveBackEnabled()) View.VISIBLE else View.GONE
    }

    fun showCacheSize() {
        // getDir puts the folder under the app's private data as "app_webview", the directory web
        // views keep their data in.
        val dir = getDir("webview", MODE_PRIVATE)
        val size = FileSizeUtils.getFolderSize(dir)
        sideMenuAdapter.setCacheSize(FileSizeUtils.formatFileSize(size))
    }

    protected open fun showBuildDate() {
        // The build tag is shown only when AppConfig.mode is 2 or lower.
        if (AppConfig.mode <= 2)
            viewDataBinding.drawerLeft.tvBuildDate.text = "v20210715.13"
    }

    protected fun setBackPressPending(value: Boolean) {
        backPressPending = value
    }

    override fun onBackPressed() {
        // Counts fragments on the back stack of the nav host's child manager; zero means the user
        // is on the root screen.
        val currentFragment =
            supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.backStackEntryCount
        Timber.d("backStackEntryCount count $currentFragment")
        if (currentFragment == 0) {
            // First press arms backPressPending and shows the hint; a second press within two
            // seconds logs out and finishes through the default handler.
            if (exitArmed) {
                if (backPressPending) {
                    viewModel.logout()
                    //logout
                    super.onBackPressed()
                    return
                }

                backPressPending = true
                showSnackbar(getString(R.string.pressback_exit_hint))

                // Disarms the pending exit after two seconds so a later single press only shows
                // the hint again.
                CoroutineHelper.launch {
                    delay(2_000L)
                    setBackPressPending(false)
                }
            } else {
                // When exitArmed is false the press is swallowed and the flag is re-armed for the
                // next press.
                exitArmed = true
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null stops the fragment manager from restoring saved fragments, so the
        // navigation graph always starts fresh after a process restart.
        super.onCreate(null)
        AnalyticsTracker.setActivity(WeakReference<Activity>(this))
        // The saved accounts whose ids a push is bound to (a notification tap), from the app's object graph.
        getUserLoginInfoUseCase = UserLoginListUseCase(ProviderLocator.graph.loginRepository)
        // Domains delivered through push registration are added the same way as deep-link domains.
        PushNotificationHelper.init(applicationContext)
        PushNotificationHelper.register(this) {
            viewModel.addDomain(it)
        }

        viewDataBinding.lifecycleOwner = this
        // The drawers start locked closed, so they open only through the view-model commands in
        // observeDrawerCommands, not by swiping.
        viewDataBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        initDialogHost()
        // The drawer-close action runs once, on the first close, because its listener removes
        // itself.
        addDrawerCloseAction(viewModel.drawerCloseAction)
        observeNavigation()
        observeDialogMessage()
        observeAlerts()
        observeForcedLogout()
        observeBundleNavigation()
        observeDrawerCommands()
        observeAwardAdv()
        observeVipCountdown()
        setToolbarLogo()
        observeWalletState()
        initListeners()
        observeToolbarClick()
        observeLoading()
        observeBalanceText()
        observeAddDomain()
        observeSideMenu()
        PhaseType.init(applicationContext)
        showBuildDate()
        setupSwipeRefresh()
        // Cold-start deep links pass false so a session id is only stored as pending login rather
        // than forcing navigation.
        handleIntent(intent, false)
        handleCustomContent(intent)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Starts with the toolbar hidden until a screen asks for another configuration.
        viewModel.setToolBarConfig(ToolBarConfig(
            "",
            ToolBarType.GONE,
            ToolBarStyle.COMMON
        ))
    }

    override fun onDestroy() {
        AnalyticsTracker.clearActivity()
        super.onDestroy()
        // Set after the activity is torn down and shared through the companion object, so it stays
        // true for the rest of the process.
        destroyed = true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A link arriving while the activity runs passes true, which lets a session id reset the
        // back stack and open login.
        handleIntent(intent, true)
        handleCustomContent(intent)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume; the shared message set keeps repeated resumes from stacking network
        // dialogs.
        checkNetwork()

        viewModel.onActivityResume()
        viewModel.refreshData()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val pointerCount = event?.pointerCount!!
        // Reports the touch as handled only for multi-finger gestures; single-finger events return
        // false.
        return pointerCount >= 2
    }

    private fun setupSwipeRefresh() {
        viewDataBinding.apply {
            drawerRight.balanceSwipeRefresh.setOnRefreshListener {
                // The swipe spinner is stopped at once and the drawer's own progress bar stands in
                // until walletBalances emits, which hides it again.
                drawerRight.progressBar.visibility = View.VISIBLE
                viewModel.refreshBalance()
                drawerRight.balanceSwipeRefresh.isRefreshing = false
            }
        }
    }

    private fun observeBalanceText() {
        viewModel.balanceText.observe(
            this,
            Observer {
                viewDataBinding.drawerRight.tvTotalBalanceContent.text = it
                viewDataBinding.drawerRight.tvInterestWalletContent.text = it
                viewDataBinding.drawerRight.tvTotalGameBalanceContent.text = it

                (viewDataBinding.drawerRight.rvBalance.adapter as BalanceListOnDrawerAdapter)
                    .setData(emptyList(), "")
            }
        )
    }

    /**
     * Gives the side-menu list a layout manager, its adapter and the give-back button, which
     * closes the drawer and opens the feedback screen.
     */
    fun setupSideMenu(binding: ActivityMainBinding) {
        val layoutManager = FixedLinearLayoutManager(this)
        binding.drawerLeft.rvSideMenuContent.apply {
            this.layoutManager = layoutManager
        }

        val adapter = SideMenuListOnDrawerAdapter(viewModel)

        binding.drawerLeft.rvSideMenuContent.apply {
            this.adapter = adapter
        }

        binding.drawerLeft.imGiveBack.setOnClickListener {
            viewModel.setDrawerOpen(false)
            viewModel.navigate(R.id.feedBackFragment)
        }

    }

    /**
     * updateBalanceList and observeBalanceText cast the list's adapter to
     * BalanceListOnDrawerAdapter, so this has to run before either of them fires.
     */
    fun setupBalanceList(binding: ActivityMainBinding) {
        val layoutManager = FixedLinearLayoutManager(this)
        binding.drawerRight.rvBalance.apply {
            this.layoutManager = layoutManager
        }

        val adapter = BalanceListOnDrawerAdapter()

        binding.drawerRight.rvBalance.apply {
            this.adapter = adapter
        }
    }

    protected open fun observeWalletState() {
        // One flag shows or hides the interest-wallet rows, the game-balance rows and the deposit
        // button together.
        viewModel.interestWalletEnabled.observe(this, EventObserver {
            viewDataBinding.drawerRight.apply {
                if (it) {
                    tvInterestWalletTitle.visibility = View.VISIBLE
                    tvInterestWalletContent.visibility = View.VISIBLE
                    tvTotalGameBalanceTitle.visibility = View.VISIBLE
                    tvTotalGameBalanceContent.visibility = View.VISIBLE
                    btnDeposit.visibility = View.VISIBLE
                } else {
                    tvInterestWalletTitle.visibility = View.GONE
                    tvInterestWalletContent.visibility = View.GONE
                    tvTotalGameBalanceTitle.visibility = View.GONE
                    tvTotalGameBalanceContent.visibility = View.GONE
                    btnDeposit.visibility = View.GONE
                }
            }
        })

        // Each emission carries the balance list and the wallet response as a pair and ends the
        // refresh started by the swipe gesture.
        viewModel.walletBalances.observe(this, Observer { (balance, wallet) ->
            viewDataBinding.drawerRight.progressBar.visibility = View.GONE
            updateBalanceList(balance, wallet)
            setLoading(wallet.enable)
        })

        viewModel.interestWalletState.observe(this, EventObserver {
            updateInterestWallet(it)
        })

        viewModel.gameBalance.observe(this, EventObserver {
            updateGameBalance(it)
        })

        viewModel.totalBalance.observe(this, EventObserver {
            updateTotalBalance(it)
        })
    }

    private fun updateInterestWallet(value: InterestWalletState) {
        // Maintenance shows the localised text, unavailable shows "--", and an available amount is
        // formatted and followed by the currency.
        val free = when (value) {
            is InterestWalletState.Maintenance -> {
                getString(R.string.maintaining)
            }
            is InterestWalletState.Unavailable -> {
                "--"
            }
            is InterestWalletState.Available -> {
                val parsed = AmountFormatter.format(value.amount.toString())
                "$parsed ${viewModel.currency()}"
            }
        }

        viewDataBinding.drawerRight.tvInterestWalletContent.text = free
    }

    private fun updateGameBalance(value: Double) {
        // Zero or negative values, and NaN, show "0.00" plus the currency without going through
        // AmountFormatter; for example -3.0 becomes "0.00 " followed by the currency.
        val free = if (value > 0) {
            val parsed = AmountFormatter.format(value.toString())
            "$parsed ${viewModel.currency()}"
        } else {
            "0.00 ${viewModel.currency()}"
        }

        viewDataBinding.drawerRight.tvTotalGameBalanceContent.text = free
    }

    protected open fun updateTotalBalance(value: Double) {
        // Same rule as the game balance; subclasses may override it to format the total
        // differently.
        val free = if (value > 0) {
            val parsed = AmountFormatter.format(value.toString())
            "$parsed ${viewModel.currency()}"
        } else {
            "0.00 ${viewModel.currency()}"
        }

        viewDataBinding.drawerRight.tvTotalBalanceContent.text = free
    }

    private fun updateBalanceList(balance: List<BalanceEntity>, wallet: FreeTransferWalletResponse) {
        // The last game code reaches the adapter only while the wallet is enabled; otherwise an
        // empty code is passed.
        val lastGameCode = wallet.lastGameCode
        (viewDataBinding.drawerRight.rvBalance.adapter as BalanceListOnDrawerAdapter)
            .setData(balance, if (wallet.enable) lastGameCode else "")
    }

    fun getCurrentFragment(): Fragment {
        // Takes the first fragment held by the nav host's child manager; callers treat it as the
        // screen on display.
        return supportFragmentManager
            .primaryNavigationFragment!!
            .childFragmentManager
            .fragments[0]
    }

    // Returns to the login page from wherever the user currently is.
    open fun navigateToLoginRedirect(bundle: Bundle) {
        // Clears web-view cache and resets toolbar and view-model state before moving, so the
        // login screen starts clean.
        GameWebView.clearWebViewCache()
        configureToolbar()
        viewModel.resetState()
        val currentFragment = getCurrentFragment()

        // Forgot-password and agreement screens sit above login, so popping back to login is
        // enough; the login screen itself needs nothing.
        if (currentFragment is ForgetPwdFragment || currentFragment is AgreementFragment) {
            findNavController(R.id.nav_host_fragment)
                .popBackStack(R.id.loginFragment, false)
        } else if (currentFragment is LoginMainFragmentBase) {
            return
        } else if (currentFragment is BaseLoginSelectFragment) {
            // From the login-select screen that screen is popped as well before login is opened
            // with the bundle.
            findNavController(R.id.nav_host_fragment)
                .popBackStack(R.id.loginSelectFragment, true)

            findNavController(R.id.nav_host_fragment)
                .navigate(R.id.loginFragment, bundle)
        } else {
            // From anywhere else the main tab and everything above it are popped, so back from
            // login cannot return into the signed-in screens.
            findNavController(R.id.nav_host_fragment)
                .popBackStack(R.id.mainTabFragment, true)

            findNavController(R.id.nav_host_fragment)
                .navigate(R.id.loginFragment, bundle)
        }
    }

    private fun checkNetwork() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            val message = getString(R.string.errNetwork)
            if (isDialogShown(message)) {
                return
            }
            MessageDialog(this).apply {
                setMessage(message)
                setTitle(getString(R.string.SystemMsg))
                setOnDismiss { pendingDialogMessages.remove(message) }
                singleButton()
            }.show()
        }
    }

    private fun observeDrawerCommands() {
        // The right drawer only opens; the emitted flag is not read.
        viewModel.openRightDrawer.observe(
            this,
            EventObserver { show ->
                viewDataBinding.drawerLayout.openDrawer(findViewById<View>(R.id.drawerRight))
            }
        )

        viewModel.leftDrawerState.observe(
            this,
            EventObserver { show ->
                viewDataBinding.drawerLayout.apply {
                    if (show) {
                        openDrawer(findViewById<View>(R.id.drawerLeft))
                    } else {
                        closeDrawer(findViewById<View>(R.id.drawerLeft))
                    }
                }
            }
        )
    }

    protected fun addDrawerCloseAction(function: () -> Unit) {
        val binding = viewDataBinding
        // The listener removes itself after running the action once, so each call covers only the
        // next drawer close.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {
                function.invoke()
                binding.drawerLayout.removeDrawerListener(this)
            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })
    }

    private fun navigateToGame(bundle: Bundle) {
        findNavController(R.id.nav_host_fragment)
            .navigate(R.id.gameFragment, bundle)
    }

    private fun handleIntent(intent: Intent?, isNewIntent: Boolean?) {
        Timber.d("intent=$intent,isNewIntent=$isNewIntent")

        // Only ACTION_VIEW links are read; query names are case-sensitive, so the game kind must
        // come as "GameType".
        if (Intent.ACTION_VIEW == intent?.action) {
            val uri = intent.data
            val addDomainUrl = uri?.getQueryParameter("addDomain")
            val sid = uri?.getQueryParameter("sid")
            val gameKind = uri?.getQueryParameter("GameType")
            Timber.d("sid=$sid,gameKind=$gameKind")

            // A link carrying addDomain only adds the domain and skips any sid in the same link.
            if (!addDomainUrl.isNullOrEmpty()) {
                viewModel.addDomain(addDomainUrl)
                return
            }

            if (!sid.isNullOrEmpty()) {
                if (isNewIntent == true) {
                    // A link that arrives while a login is running is ignored, so it cannot
                    // replace the running login.
                    if (viewModel.isLoginEvent.value == true) return

                    viewModel.pendingLogin = PendingLoginData(sid, gameKind)
                    // Stores the pending login, clears the child back stack inclusively and opens
                    // the login screen on top.
                    val currentFragment =
                        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
                    currentFragment.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )

                    findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.loginFragment)
                } else {
                    viewModel.pendingLogin = PendingLoginData(sid, gameKind)
                }
            }
        }
    }

    private fun observeAwardAdv() {
        viewModel.awardAdv.observe(this, EventObserver {
            val (screenList, domain) = it
            // More than one award opens the golden-egg dialog; a single award opens its event link
            // directly, prefixed with AppConfig.webUrl after LinkResolver resolves it for the
            // domain.
            if (screenList.size > 1) {
                GoldenEggDialog(this, domain).apply {
                    setAwards(screenList)
                    setOnAwardClickListener { url, name ->
                        viewModel.openWebPage(url, name)
                    }
                    show()
                }
            } else {
                screenList[0].event_url?.let { url ->
                    val directedUrl = LinkResolver.resolve(url, domain)
                    viewModel.openWebPage(
                        AppConfig.webUrl + directedUrl,
                        screenList[0].name
                    )
                }
            }
        })
    }

    fun loadUserIds(): Single<String> {
        // The saved-login query runs on the io scheduler and the joined id string is delivered on
        // the main thread.
        return getUserLoginInfoUseCase
            .getAllUserLoginSingle()
            .map(UserIdsMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun isDialogShown(message: String): Boolean {
        // add returns false when the message is already in the set, so this reports true for a
        // duplicate and records the message otherwise.
        return !pendingDialogMessages.add(message)
    }

    private fun openUrl(url: String) {
        try {
            // Errors such as no activity able to handle the URL are only logged.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    protected open fun setDialogHost(dialog: BaseDialog?) {
        dialogHost = dialog
    }

    protected fun setFullScreenView(enableFullScreen: Boolean, disableAnimation: Boolean = false) {
        viewDataBinding.apply {
            // Full screen hides the app bar, shows the close button and sets isLoadingShown;
            // leaving reverses all three. With disableAnimation false visibility switches at once,
            // with true ResUtils.animateAppBar handles the bar.
            if (enableFullScreen) {
                if (!disableAnimation) {
                    toolbar.appbar.visibility = View.GONE
                } else {
                    ResUtils.animateAppBar(toolbar.appbar, false)
                }
                btnCloseFullScreen.visibility = View.VISIBLE
                isLoadingShown = true
            } else {
                if (!disableAnimation) {
                    toolbar.appbar.visibility = View.VISIBLE
                } else {
                    ResUtils.animateAppBar(toolbar.appbar, true)
                }
                btnCloseFullScreen.visibility = View.GONE
                isLoadingShown = false
            }
        }
    }

    private fun handleAddDomainFor(json: String) {
        try {
            // Malformed JSON is logged; a valid object without the addDomain key does nothing.
            val jsonObject = JSONObject(json)
            if (jsonObject.has("addDomain")) {
                viewModel.addDomain(jsonObject.getString("addDomain"))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun handleCustomContent(intent: Intent?) {
        // The push payload string is bound to the joined saved-user ids, then read for a domain;
        // the callback's second parameter, an error, is not read.
        intent?.getStringExtra("customContentString")?.let { customContent ->
            loadUserIds()
                .subscribe(BiConsumer { ids, _ ->
                    PushNotificationHelper.bind(applicationContext, customContent, ids)
                    handleAddDomainFor(customContent)
                })
        }
    }

    fun setDataPassed(data: Any? = null) {
        this.pendingData = data
    }

    private fun navigateTo(command: NavigationCommand) {
        try {
            // NavController throws when the destination can't be reached from the current one, for
            // example on a second quick tap; that is logged instead of crashing.
            findNavController(R.id.nav_host_fragment).navigate(command.destination, command.bundle)
        } catch (e: Exception) {
            Timber.e("Can't open 2 links at once!")
            Timber.e(e)
        }
    }

    fun configureToolbarStyle(config: ToolBarConfig) {
    }

    private fun launchGame(config: GameConfig) {
        val gameViewModel = viewModel
        // Clears the loading state first, since the launch may open a dialog or leave the app.
        gameViewModel.setLoading(false)

        if (config.cookies.isNotEmpty()) {
            (config.cookies as MutableMap<String, String>)["theme"] = themeName
        }
        var bundle = bundleOf(ArgumentKey.GameConfig.name to config)

        config.gameKind?.let { gameKind ->
            var directedUrl = config.url
            // For kind "75" with a blockchain table pending, the URL becomes AppConfig.webUrl plus
            // the table link plus "&AIO=6", and pendingData is cleared.
            if (gameKind == "75") {
                val blockData = pendingData as? BlockChainResponse.Table

                if (blockData != null) {
                    directedUrl = AppConfig.webUrl + blockData.link + "&AIO=6"
                    setDataPassed()
                    // The rebuilt config goes only into the bundle; the checks below still read
                    // the outer config, while directedUrl carries the new URL.
                    val config = GameConfig(
                        cookies = config.cookies,
                        gameKind = config.gameKind,
                        titleName = config.titleName,
                        gameType = config.gameType,
                        url = directedUrl,
                        toolBarType = config.toolBarType,
                        isOpenOutSide = config.isOpenOutSide,
                        externalID = config.externalID,
                        bIgnoreSsl = config.bIgnoreSsl,
                        isGame = config.isGame
                    )
                    bundle = bundleOf(ArgumentKey.GameConfig.name to config)
                }
            }

            when {
                // Some game kinds always open in the external browser
                gameViewModel.isExternalGame(gameKind) -> {
                    openUrl(directedUrl)
                }
                // Games flagged to be opened outside the app
                config.url.isNotEmpty() && config.isOpenOutSide -> {
                    openUrl(directedUrl)
                }
                // Check if this game can be resolved
                gameViewModel.isSdkGame(gameKind) -> {
                    routeGame(config, bundle)
                }
                // Attempt to open with webView
                else -> navigateToGame(bundle)
            }
        } ?: navigateToGame(bundle)
    }

    private fun navigateCasino(action: GameNaviAction) {
        try {
            // Kind "76" goes through the casino loading dialog, which navigates via the callback
            // once ready; any other kind uses the action's own destination and bundle.
            when (action.gameConfig.gameKind) {
                "76" -> {
                    CasinoLoadingDialog(
                        this,
                        xbbCasinoGameManager,
                        viewModel,
                        action.gameConfig,
                        action.sid
                    ) { resId: Int, arguments: Bundle ->
                        findNavController(R.id.nav_host_fragment)
                            .navigate(resId, arguments)
                    }.show()
                }

                else -> {
                    findNavController(R.id.nav_host_fragment).navigate(
                        action.resId,
                        action.bundle
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e("Can't open 2 links at once!")
            Timber.e(e)
        }
    }

    private fun routeGame(
        config: GameConfig?,
        bundle: Bundle
    ) {
        config?.let {
            // Checks run in order: chess kind "66", then kind "76" with an external ID, then rd3
            // support, with the web-view game fragment as the fallback.
            val isChess = it.gameKind == "66"
            val isCasino = it.gameKind == "76"
            val isCasinoWithId = isCasino && !it.externalID.isNullOrEmpty()

            // Support is evaluated before the when, so GameRouter is queried even when an earlier
            // branch wins.
            val useRd3 = GameRouter.isRd3Supported(
                rd3GameManager,
                viewModel,
                it.gameKind!!,
                it.gameType!!,
                it.gameTag
            )

            when {
                isChess -> {
                    findNavController(R.id.nav_host_fragment)
                        .navigate(R.id.chessSDKGameFragment, bundle)
                }

                isCasinoWithId -> {
                    // With an external ID the casino SDK fragment is opened directly
                    viewModel.openSdkGame(
                        R.id.xbbCasinoSDKGameFragment,
                        it
                    )
                }

                useRd3 -> {
                    GameLoadingDialog(
                        activity = this,
                        gameManager = rd3GameManager,
                        mainViewModel = viewModel,
                        gameConfig = it
                    ) { resId: Int, arguments: Bundle ->

                        val currentFragment = getCurrentFragment()

                        // When a game fragment is already showing, its arguments are swapped and
                        // the game reloaded in place instead of pushing another fragment.
                        if (currentFragment is BaseGameFragment) {
                            currentFragment.apply {
                                requireArguments().clear()
                                requireArguments().putAll(arguments)
                                currentFragment.loadGameConfig()
                            }
                        } else {
                            findNavController(R.id.nav_host_fragment)
                                .navigate(resId, arguments)
                        }
                    }.show()
                }

                else -> navigateToGame(bundle)
            }
        }
    }

    // Joins the ids of users that have a pattern set, written in base 24 and separated by "_".
    private object UserIdsMapper : Function<List<UserLoginEntity>, String> {
        override fun apply(entities: List<UserLoginEntity>): String {
            // Only entities with hasPattern are kept; an empty result gives an empty string.
            val whitelist = mutableListOf<UserLoginEntity>()
            for (entity in entities) {
                if (entity.hasPattern) {
                    whitelist.add(entity)
                }
            }

            val stringBuilder = StringBuilder()

            if (whitelist.isNotEmpty()) {
                whitelist.forEachIndexed { index, entity ->
                    if (index != 0) {
                        stringBuilder.append("_")
                    }
                    // Ids are written in base 24: userId 100 is 4×24+4, giving "44", and 30 is
                    // 1×24+6, giving "16", so two patterned users 100 and 30 give "44_16".
                    stringBuilder.append(Integer.toString(entity.userId, 24))
                }
            }

            return stringBuilder.toString()
        }

    }

    companion object {
        var destroyed: Boolean = false
        // Set when the splash should go straight on to the main tab for a session already open.
        var mainTabPending: Boolean = false
    }
}
