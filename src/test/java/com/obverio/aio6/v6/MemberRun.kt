package com.obverio.aio6.v6

import android.view.ViewGroup
import android.widget.TextView
import bbin.mobile.ui.fragment.member.personal.PersonalFragment
import com.game6.`in`.r1.R
import com.obverio.aio6.v6.ui.activity.MainActivity

/** The way into the member centre for its tests: a new member logged in, on the Personal page. */
object MemberRun {

    /**
     * Adds the member (password "pw-<account>", mail "<account>@mail.test") unless [add] is false, logs in and
     * opens Personal (m_memberdata).
     */
    fun personal(account: String, add: Boolean = true): MainActivity {
        if (add) AppRun.platform.addUser(account, "pw-$account", mail = "$account@mail.test")
        return AppRun.loginToMainTab(account, "pw-$account").also { open(it, account) }
    }

    /** Opens Personal (m_memberdata) and waits for the member's data. */
    fun open(activity: MainActivity, account: String) {
        AppRun.mainViewModel(activity).openShortcut("m_memberdata", null, null, null)
        AppRun.waitUntil { AppRun.currentScreen(activity) is PersonalFragment && "$account@mail.test" in AppRun.visibleTexts(activity) }
    }

    /** Waits as AppRun.waitUntil, letting frames pass so that lists lay out their rows. */
    fun until(activity: MainActivity, done: () -> Boolean) = AppRun.waitUntil {
        AppRun.nextFrame(activity)
        done()
    }

    /** Taps the Personal menu's entry of this title. */
    fun openItem(activity: MainActivity, title: String) {
        val list = activity.findViewById<ViewGroup>(R.id.rvPersonalItemList)
        until(activity) { (0 until list.childCount).any { (list.getChildAt(it).findViewById<TextView>(R.id.tvTitle)).text == title } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvTitle).text == title }.performClick()
    }
}
