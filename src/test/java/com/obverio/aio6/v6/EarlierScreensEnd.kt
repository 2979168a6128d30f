package com.obverio.aio6.v6

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric runs each test of a sandbox on the same main thread, whose queue an earlier test's late work still
 * reaches while the next test's application is set up: its screens end first, as a new process has none.
 */
class EarlierScreensEnd : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = AppRun.endEarlierScreens()
}
