package app.core.extension

import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * Tells the user why an action failed, in the main activity's message dialog with the default title.
 */
fun MainViewModel.showFail(message: String) {
    showMessageDialog(message, null, null)
}
