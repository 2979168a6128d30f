/*
 * Fills the platform's news with one more latest item than a page holds, plus one history item,
 * then opens the news page from home's button. The latest tab must list every latest item, which
 * takes a second page request, and the history tab must list its one item. shownNews takes the
 * count from whichever child page is resumed, so it follows the selected tab.
 */
package com.obverio.aio6.v6

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import bbin.mobile.ui.fragment.member.news.NewsFragment
import com.game6.`in`.r1.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode
import stubs.platform.MessageRoutes

/** Home's news button opens the member news: every page of the latest news, and the history tab. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NewsTest {

    // The news the page of the selected tab lists.
    private fun shownNews(fragment: NewsFragment): Int? =
        fragment.childFragmentManager.fragments.firstOrNull { it.isResumed }
                ?.view?.findViewById<RecyclerView>(R.id.rvNews)?.adapter?.itemCount

    @Test
    fun newsListsEveryPageOfTheLatestAndTheHistory() {
        // One full page plus one more item, so the latest list is complete only after a second
        // page is fetched.
        val latest = MessageRoutes.NEWS_PAGE + 1
        // The index fills the minutes, so items 0, 1 and 2 are timed 10:00:00, 10:01:00 and
        // 10:02:00, each distinct.
        repeat(latest) { AppRun.platform.messages.news.add(MessageRoutes.News("2026-12-01 10:%02d:00".format(it), "Notice $it", false)) }
        // The flag is true only for this item, and it is the one counted on the history tab below.
        AppRun.platform.messages.news.add(MessageRoutes.News("2026-11-01 10:00:00", "Old notice", true))
        AppRun.platform.addUser("messagesnews1", "secret1")
        val activity = AppRun.loginToMainTab("messagesnews1", "secret1")
        AppRun.waitUntil { activity.findViewById<View>(R.id.btnNews)?.isShown == true }

        activity.findViewById<View>(R.id.btnNews).performClick()
        AppRun.waitUntil { AppRun.currentScreen(activity) is NewsFragment }
        val news = AppRun.currentScreen(activity) as NewsFragment
        AppRun.waitUntil { shownNews(news) == latest }
        // newsPagesAsked is keyed by the member's id; "latest 2" in it shows the second page of
        // latest news was requested.
        assertTrue("latest 2" in AppRun.platform.messages.newsPagesAsked[AppRun.platform.user("messagesnews1")!!.id]!!)

        news.requireView().findViewById<TabLayout>(R.id.tlMessage).getTabAt(1)!!.select()
        AppRun.waitUntil { shownNews(news) == 1 }
        assertEquals(activity.getString(R.string.history_news), news.requireView().findViewById<TabLayout>(R.id.tlMessage).getTabAt(1)!!.text)
    }

    companion object {
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
