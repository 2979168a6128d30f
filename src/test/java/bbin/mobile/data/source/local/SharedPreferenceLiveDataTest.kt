/*
 * Checks that the preference-backed live data start from the stored value or the default, follow
 * commits to their own key while observed, and catch up on changes made while nobody observed;
 * both tests read one preference file of the Robolectric application.
 */
package bbin.mobile.data.source.local

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
// The app tests' setting: one sandbox for all, whose Android classes the platform stand-in's threads also reach.
@ConscryptMode(ConscryptMode.Mode.OFF)
class SharedPreferenceLiveDataTest {
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("test", Context.MODE_PRIVATE)

    @Test
    fun followsItsKeyWhileObservedAndIgnoresOtherKeys() {
        val live = SharedPreferenceIntLiveData(prefs, "count", 7)
        val seen = mutableListOf<Int>()
        live.observeForever { seen += it }
        prefs.edit().putInt("count", 3).commit()
        prefs.edit().putInt("other", 9).commit()
        // The default 7 arrives on attaching, then 3; the commit to "other" adds nothing.
        assertEquals(listOf(7, 3), seen)
    }

    @Test
    fun picksUpChangesMadeWhileInactive() {
        val live = SharedPreferenceBooleanLiveData(prefs, "flag", false)
        val observer = androidx.lifecycle.Observer<Boolean> { }
        live.observeForever(observer)
        live.removeObserver(observer)
        prefs.edit().putBoolean("flag", true).commit()
        // Re-attaching must show true, which was committed while no observer was attached.
        live.observeForever(observer)
        assertEquals(true, live.value)
    }
}
