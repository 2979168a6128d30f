/*
 * Covers the device list and the login records, both opened from the Personal menu of a member
 * prepared by MemberRun.personal. The device test binds a device id to the member directly in the
 * platform's pattern bindings and renames it in its row. It then deletes it through a confirmation
 * dialog and checks that the platform no longer holds the binding. The records test makes a second
 * login through the login view model, so two records exist, and expects them newest first.
 */
package com.obverio.aio6.v6

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.di.provider.ProviderLocator
import bbin.mobile.ui.fragment.member.personal.device.DeviceFragment
import bbin.mobile.viewmodel.login.LoginPasswordTabViewModel
import bbin.mobile.ui.fragment.member.personal.loginrecord.LoginRecordFragment
import com.game6.`in`.r1.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

/** The devices bound to gesture login and the login records, from the Personal menu. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MemberDevicesTest {

    @Test
    fun aBoundDeviceIsRenamedThenRemoved() {
        val activity = MemberRun.personal("memberdv1")
        // getOrPut creates a concurrent set for this device id when none exists. Adding the
        // member's id to it is what makes the device show as bound.
        AppRun.platform.patternBindings.getOrPut("dev-memberdv1") { java.util.concurrent.ConcurrentHashMap.newKeySet() }
            .add(AppRun.platform.user("memberdv1")!!.id)
        MemberRun.openItem(activity, "Devices")
        // Exactly one row is expected: the device bound above.
        MemberRun.until(activity) { AppRun.currentScreen(activity) is DeviceFragment && activity.findViewById<ViewGroup>(R.id.rvDeviceCollection).childCount == 1 }
        val row = activity.findViewById<ViewGroup>(R.id.rvDeviceCollection).getChildAt(0)
        // The edit, name field and submit views are all taken from the same row.
        row.findViewById<View>(R.id.ibEditDeviceName).performClick()
        row.findViewById<EditText>(R.id.etDeviceName).setText("Kitchen tablet")
        row.findViewById<View>(R.id.ibEditDeviceNameSubmit).performClick()
        // The first row is looked up again on every check, because the list may show a new row
        // view after the rename. The ?. calls give null while no row is there.
        MemberRun.until(activity) {
            activity.findViewById<ViewGroup>(R.id.rvDeviceCollection).getChildAt(0)
                ?.findViewById<TextView>(R.id.tvDeviceName)?.text == "Kitchen tablet"
        }

        // editDeviceButton on the row asks for the delete confirmation, which is then found by its
        // message text.
        activity.findViewById<ViewGroup>(R.id.rvDeviceCollection).getChildAt(0).findViewById<View>(R.id.editDeviceButton).performClick()
        val confirm = activity.getString(R.string.delete_device_bind_confirm_msg)
        AppRun.waitUntil { AppRun.dialogWith(confirm) != null }
        AppRun.dialogWith(confirm)!!.findViewById<View>(R.id.btnPositive).performClick()
        // The list must end with no rows once the positive button is tapped.
        MemberRun.until(activity) { activity.findViewById<ViewGroup>(R.id.rvDeviceCollection).childCount == 0 }
        // The binding must be gone on the platform, not only from the list.
        assertFalse(AppRun.platform.isPatternBound("memberdv1", "dev-memberdv1"))
        // With no device left, the bind state shows the unbinding message.
        assertEquals(activity.getString(R.string.device_unbinding_msg), activity.findViewById<TextView>(R.id.tvBindState).text.toString())
    }

    @Test
    fun theLoginRecordsListTheMembersLoginsNewestFirst() {
        val activity = MemberRun.personal("memberlr1")
        // A second login, as the login screen makes it.
        ProviderLocator.viewModelFactory.create(LoginPasswordTabViewModel::class.java).run {
            account.value = "memberlr1"
            password.value = "pw-memberlr1"
            // The fixed captcha token and the member's own credentials produce a second login
            // record on the platform.
            loginWithCaptcha("captcha-token", "memberlr1")
            // The login finishes later, and loginResult stays null until then.
            AppRun.waitUntil { loginResult.value != null }
        }
        MemberRun.openItem(activity, "Login records")
        // Two rows are expected: the login from MemberRun.personal and the one just made.
        MemberRun.until(activity) { AppRun.currentScreen(activity) is LoginRecordFragment && activity.findViewById<ViewGroup>(R.id.rvRecord).childCount == 2 }
        // Both records carry the same source text, record_source_6.
        assertEquals(2, AppRun.visibleTexts(activity).count { it == activity.getString(R.string.record_source_6) })
        val times = (0 until 2).map { activity.findViewById<ViewGroup>(R.id.rvRecord).getChildAt(it).findViewById<TextView>(R.id.loginTimeText).text.toString() }
        // The times compare as strings, so descending order means newest first only while the
        // shown format sorts like its values, as a fixed-width date-time does.
        assertEquals(times.sortedDescending(), times)
    }

    companion object {
        /**
         * Reading the property creates the platform before the first test runs.
         */
        @BeforeClass @JvmStatic fun startPlatform() { AppRun.platform }
    }
}
