package com.obverio.aio6.v6

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.view.SurfaceView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import me.dm7.barcodescanner.zxing.ZXingScannerView
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import activity.XBBActivity
import activity.XBBNewHallFragment
import app.di.provider.ProviderLocator
import app.game.base.TableState
import app.game.base.UIStateHall
import app.game.base.UIState_game
import app.game.result.GameUseCase
import app.game.result.LiveConfigManager
import app.game.result.TableGroupCache
import app.pomelo.manager.PomeloManager
import app.session2.DisposeManager
import bbin.mobile.data.model.GameConfig
import pomelo.EntryData
import app.ui.login.LoginFragment
import bbin.mobile.MyHiltApplication
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import com.obverio.aio6.v6.ui.fragment.main.MainTabFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity
import com.obverio.aio6.v6.ui.fragment.login.LoginMainFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.platform.PlatformStandIn
import java.io.File
import java.time.Duration

/**
 * Runs the app as Android starts it (the manifest's App, then the launcher MainActivity) against the
 * platform stand-in, and reads what the screen shows.
 */
object AppRun {

    /** The platform stand-in, started once per JVM; the app's domain setting points at it. */
    val platform: PlatformStandIn by lazy {
        PlatformStandIn().start().also { System.setProperty(MyHiltApplication.DOMAINS_SETTING, it.domain) }
    }

    /**
     * Starts the app on a device with this ANDROID_ID (Robolectric's starts without one); a restart
     * within a test stays on the device it started on. [intent] is what the app is opened with (a link,
     * a notification's extras).
     */
    fun launch(device: String = Settings.Secure.getString(resolver(), Settings.Secure.ANDROID_ID) ?: "a1b2c3d4e5f6a7b8",
               intent: android.content.Intent? = null): MainActivity {
        freshProcess()
        Settings.Secure.putString(resolver(), Settings.Secure.ANDROID_ID, device)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible().get().also {
            startedScreens += it
            startedWindows = android.view.WindowManagerGlobal.getInstance()
        }
    }

    private fun resolver() = RuntimeEnvironment.getApplication().contentResolver

    private var startedApp: android.app.Application? = null

    /** The main screens the test started, which the next test ends (see [endEarlierScreens]). */
    private val startedScreens = mutableListOf<FragmentActivity>()

    /** The windows (screens, dialogs) of the test that started them; Robolectric's next test keeps the main thread. */
    private var startedWindows: android.view.WindowManagerGlobal? = null

    /**
     * Ends the earlier test's screens ([endScreen]) and stops their windows as Android stops a closed app's, so that a
     * late answer changing one of their views lays out no window of a gone application. Runs before the next test's
     * application is set up ([EarlierScreensEnd]).
     */
    fun endEarlierScreens() {
        startedScreens.forEach(::endScreen)
        startedScreens.clear()
        startedWindows?.setStoppedState(null, true)
        startedWindows = null
    }

    /**
     * Ends an earlier test's screen as the end of its process does, running none of its own code: its screens'
     * observers go (their data, a late answer of that test's requests, reaches none of them) and its view models
     * are cleared, which ends their work (requests, the push connection).
     */
    private fun endScreen(activity: FragmentActivity) {
        fun end(owner: LifecycleOwner) = (owner.lifecycle as LifecycleRegistry).let { if (it.currentState.isAtLeast(Lifecycle.State.CREATED)) it.currentState = Lifecycle.State.DESTROYED }
        fun end(manager: FragmentManager): Unit = manager.fragments.forEach {
            end(it.childFragmentManager)
            if (it.view != null) end(it.viewLifecycleOwner)
            end(it)
            it.viewModelStore.clear()
        }
        end(activity.supportFragmentManager)
        end(activity)
    }

    /**
     * A test's first start begins as a new process does: the live module's singletons, which earlier tests'
     * table screens (never destroyed here) stay subscribed to, are made anew, so those screens see none of this
     * test's events. A restart within a test keeps them, as the process lives on.
     */
    private fun freshProcess() {
        if (startedApp === RuntimeEnvironment.getApplication()) return
        startedApp = RuntimeEnvironment.getApplication()
        // Their subscriptions go first: a closing connection's status would finish an earlier screen, and its
        // finish resets the shared table view this test's screen uses.
        DisposeManager.disposeAll()
        PomeloManager.destroyInstance()
        GameUseCase.destroyInstance()
        UIState_game.destroyInstance()
        UIStateHall.destroyInstance()
        TableState.clearInstance()
        TableGroupCache.destroyInstance()
        LiveConfigManager.resetInstance()
        XBBActivity.reset()
        // A device has been on a while when the app starts: a throttled button (ThrottledClickListener) takes no
        // tap in the first half second of the clock, which Robolectric starts at 0.1 s.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    /** The floating feedback button that a page's layout holds. */
    fun feedbackButton(page: ViewGroup) = (0 until page.childCount).map { page.getChildAt(it) }.firstOrNull { it is androidx.appcompat.widget.AppCompatTextView }

    /** The view's bounds in its window. */
    fun windowBounds(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** A finger down and up on the screen at the middle of [view] (whatever lies there takes it). */
    fun fingerTap(activity: Activity, view: View) = fingerTap(activity.window, view)

    /** The same in [window], the activity's or a dialog's that [view] is in. */
    fun fingerTap(window: android.view.Window, view: View) = windowBounds(view).let { r ->
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            val now = android.os.SystemClock.uptimeMillis()
            window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, it, r.exactCenterX(), r.exactCenterY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The login screen's password tab, once its view is there. */
    fun passwordTab(activity: FragmentActivity): LoginFragment? = (currentScreen(activity) as? LoginMainFragment)
        ?.childFragmentManager?.fragments?.firstOrNull { it is LoginFragment && it.view != null } as LoginFragment?

    /** Types the account and password into the password tab and presses its login button. */
    fun typeAndLogin(tab: View, account: String, password: String) {
        tab.findViewById<EditText>(R.id.etAccount).setText(account)
        tab.findViewById<EditText>(R.id.etPassword).setText(password)
        tab.findViewById<View>(R.id.btnAccountLogin).performClick()
    }

    /** The shell's view model, which the activity's screens share. */
    fun mainViewModel(activity: FragmentActivity) = ViewModelProvider(activity, ProviderLocator.viewModelFactory)[MainViewModel::class.java]

    /** Logs the account in on the password tab, then goes on as the login screen does after a login. */
    fun loginToMainTab(account: String, password: String): MainActivity {
        val activity = launch()
        waitUntil { currentScreen(activity) is LoginMainFragment }
        val login = ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java)
        login.account.value = account
        login.password.value = password
        login.loginWithCaptcha("captcha-token", account)
        waitUntil { login.loginResult.value != null }
        mainViewModel(activity).resetLoginState()
        mainViewModel(activity).navigate(R.id.action_loginFragment_to_mainTabFragment)
        waitUntil { currentScreen(activity) is MainTabFragment }
        // The member's hall config, which decides where a game kind leads, is stored as the main tab loads.
        waitUntil { runCatching { ProviderLocator.graph.homeRepository.getCachedConfig().configData }.isSuccess }
        // So are the stand-alone game kinds' domains, which their games' links read (a game tapped before has no link).
        waitUntil { runCatching { app.di.AppConfig.codes.forEach { ProviderLocator.graph.lobbyRepository.loadIndependent(it).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet() } }.isSuccess }
        return activity
    }

    /** Logs the account in and connects the game client with the live hall's link and session, as the hall does. */
    fun enterLiveHall(account: String, password: String) {
        loginToMainTab(account, password)
        val hall = ProviderLocator.graph.gameLinkService.getGameBusinessSid(GameConfig("", emptyMap(), gameKind = "75")).blockingGet()
        GameUseCase.instance
        PomeloManager.instance.connect(EntryData(hall.url!!).setSessionId(hall.sid))
    }

    /**
     * The live hall from the main tab (game kind 75), once the default data that the login loads after it gives the
     * kind its open method (before that, the kind leads to the casino lobby).
     */
    fun openLiveHall(main: MainActivity) {
        waitUntil { mainViewModel(main).findConfig("75")?.open_method == "3" }
        mainViewModel(main).openKind("75", null, null)
    }

    /**
     * The table screen of a table, started with the extras a hall row gives it. The view an earlier test's screen
     * left (never destroyed here) is dropped first, as leaving that screen does.
     */
    fun openTable(tableId: Int, tableType: Int): XBBActivity = XBBActivity.reset().let { Robolectric.buildActivity(XBBActivity::class.java,
        android.content.Intent(RuntimeEnvironment.getApplication(), XBBActivity::class.java)
            .putExtra("TableID", tableId).putExtra("TableType", tableType).putExtra("SiteType", -1)).setup().visible().get() }

    /**
     * The plain roulette table 401 on the table screen, once the screen shows its own layout (with the blockchain
     * roulette beside it, the screen may first attach the neighbour's view, which holds the wheel).
     */
    fun openRouletteTable(): XBBActivity = openTable(401, 3313).also { screen ->
        waitUntil { nextFrame(screen); XBBActivity.sharedView?.isAttachedToWindow == true && XBBActivity.sharedView?.findViewById<View>(com.rd7.xbb_game.R.id.bcRouletteWheel) == null }
    }

    /** The chip bar of the shown table's game view, once it lists its chips. */
    fun chipBar(screen: XBBActivity): ViewGroup {
        waitUntil { nextFrame(screen); (XBBActivity.sharedView?.findViewById<ViewGroup>(com.rd7.xbb_game.R.id.chipBar)?.childCount ?: 0) > 0 }
        return XBBActivity.sharedView!!.findViewById(com.rd7.xbb_game.R.id.chipBar)
    }

    /**
     * Picks the chip reading [text] on the table's chip bar, as a player does; a chip the bar lacks is first
     * ticked in the chip settings (side menu), which put it on the bar as the sheet closes.
     */
    fun pickChip(screen: XBBActivity, text: String) {
        fun chip() = chipBar(screen).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) as TextView }.firstOrNull { it.text == text } }
        if (chip() == null) {
            screen.findViewById<View>(com.rd7.xbb_game.R.id.btn_setting).performClick()
            nextFrame(screen)
            val sheet = screen.supportFragmentManager.findFragmentByTag("XbbSettingSystemBottomSheetDialog") as androidx.fragment.app.DialogFragment
            val list = sheet.requireView().findViewById<ViewGroup>(com.rd7.xbb_game.R.id.chipList)
            fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
            // The rows show the chips already picked before one more is ticked.
            waitUntil { nextFrame(screen); rows().any { it.findViewById<View>(com.rd7.xbb_game.R.id.okImg).visibility == View.VISIBLE } }
            rows().first { it.findViewById<TextView>(com.rd7.xbb_game.R.id.chipText).text == text }.findViewById<View>(com.rd7.xbb_game.R.id.chipBtn).performClick()
            sheet.requireDialog().onBackPressed()
            waitUntil { nextFrame(screen); !sheet.isAdded }
        }
        waitUntil { chip() != null }
        chip()!!.performClick()
        waitUntil { nextFrame(screen); chip()!!.isSelected }
        // The boards take the picked chip on an io thread.
        Thread.sleep(200)
    }

    /** Lets a frame pass: the clock moves on and the screen is drawn, which moves the drawers. */
    fun nextFrame(activity: Activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        val root = activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }


    /** Before a later round's bet of [account] at a table: the last payout has reached the app's credit, and the
     *  confirm button's pause after the last confirm (2 s on the main thread's clock) is over, as for a player. */
    fun settleBeforeLaterBet(screen: Activity, account: String) {
        waitUntil { nextFrame(screen); LiveConfigManager.instance.observeCredit().value == platform.user(account)!!.balance.toFloat() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
    }

    /** The tags of a bet board's chips of type [T], sorted: one an area that holds a bet. */
    inline fun <reified T : View> chipTags(board: ViewGroup) = board.children.filterIsInstance<T>().map { it.tag as String }.sorted().toList()

    /**
     * Lets the main thread run what the app's background work posts to it until [done] holds; a time-out tells the
     * [state] it ended in.
     */
    fun waitUntil(timeoutMs: Long = 15_000, state: () -> Any? = { null }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { state()?.let { "timed out at $it" } ?: "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Draws a gesture on a laid-out 3x3 pad with the finger: dots numbered 1..9 row by row, e.g.
     * "1235", joined in that order.
     */
    fun drawPattern(pad: View, pattern: String) {
        val w = (pad.width - pad.paddingLeft - pad.paddingRight) / 3f
        val h = (pad.height - pad.paddingTop - pad.paddingBottom) / 3f
        val points = pattern.map { (it - '1').let { i -> Pair(pad.paddingLeft + (i % 3) * w + w / 2, pad.paddingTop + (i / 3) * h + h / 2) } }
        val start = android.os.SystemClock.uptimeMillis()
        points.forEachIndexed { n, (x, y) ->
            val action = if (n == 0) android.view.MotionEvent.ACTION_DOWN else android.view.MotionEvent.ACTION_MOVE
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + n, action, x, y, 0))
        }
        val (x, y) = points.last()
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + points.size, android.view.MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Holds the QR code of [content] in front of the camera of a scanner on screen: a white page (NV21) with the code in its middle. */
    fun showQrCode(scanner: ZXingScannerView, content: String) {
        // The window gives the preview its surface, and the camera the scanner opened starts showing.
        val surface = (0 until scanner.childCount).map { scanner.getChildAt(it) }.filterIsInstance<SurfaceView>().single()
        shadowOf(surface).fakeSurfaceHolder.let { holder -> holder.callbacks.toList().forEach { it.surfaceCreated(holder) } }
        val camera = ZXingScannerView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera
        val size = camera.parameters.previewSize
        val side = minOf(size.width, size.height) * 3 / 4
        val code = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, side, side)
        val (left, top) = (size.width - side) / 2 to (size.height - side) / 2
        val frame = ByteArray(size.width * size.height * 3 / 2) { 128.toByte() }
        for (y in 0 until size.height) for (x in 0 until size.width) {
            frame[y * size.width + x] = if (x - left in 0 until side && y - top in 0 until side && code[x - left, y - top]) 0 else 255.toByte()
        }
        shadowOf(camera).invokePreviewCallback(frame)
    }

    /** Taps Home's tab of [category], then the card on its page that shows [name] (a game kind: its lobby or game opens). */
    fun tapHomeCard(activity: FragmentActivity, category: app.core.util.CategoryType, name: String) {
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun fragments(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        var tab: View? = null
        waitUntil { tab = activity.findViewById<ViewGroup?>(R.id.radioGroup)?.let { views(it) }?.firstOrNull { (it.tag as? app.ui.home.HomeTabTag)?.category == category.name }; tab != null }
        tab!!.performClick()
        var card: View? = null
        waitUntil {
            card = fragments(activity.supportFragmentManager).firstOrNull { it.arguments?.getInt("category", -1) == category.ordinal && it.view != null }
                ?.let { views(it.requireView()) }?.firstOrNull { it.id == R.id.card && name in visibleTexts(it) }
            card != null
        }
        card!!.performClick()
    }

    /** The fragment the navigation host shows now. */
    fun currentScreen(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment

    /** The live hall's row of the table named [name], once the hall on [activity]'s screen shows it. */
    fun hallRow(activity: FragmentActivity, name: String): View? =
        ((currentScreen(activity) as? bbin.mobile.ui.fragment.live.XbbLiveFragment)?.childFragmentManager?.findFragmentByTag("XBBGame") as? XBBNewHallFragment)
            ?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(com.rd7.xbb_game.R.id.xbb_hall_rv)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(com.rd7.xbb_game.R.id.hall_table_name).text == name }

    /** The shown dialog that holds the view [id] (another dialog may have opened after it). */
    fun dialogHolding(id: Int): android.app.Dialog? = org.robolectric.shadows.ShadowDialog.getShownDialogs()
        .firstOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** The view [id] of whichever shown dialog holds one. */
    fun dialogView(id: Int): View? = dialogHolding(id)?.findViewById(id)

    /** The shown dialog whose texts hold [text] (the push prompt may open over it at any time after login). */
    fun dialogWith(text: String): android.app.Dialog? = org.robolectric.shadows.ShadowDialog.getShownDialogs()
        .firstOrNull { it.isShowing && visibleTexts(it.window!!.decorView).any { t -> text in t } }

    fun visibleTexts(activity: Activity?): List<String> =
        activity?.window?.decorView?.let { visibleTexts(it) } ?: emptyList()

    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    fun screenshot(activity: Activity, name: String): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png")
        out.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
