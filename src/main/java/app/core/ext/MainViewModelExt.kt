package app.core.ext

import bbin.mobile.viewmodel.activity.MainViewModel

/**
 * Shows message in the main activity's message dialog, with the default title.
 */
fun MainViewModel.showMessage(message: String?) {
    showMessageDialog(message.orEmpty(), null, null)
}

/**
 * Shows message in the main activity's message dialog; safe to call from any thread.
 */
fun MainViewModel.postMessage(message: String) {
    alertMessage.postValue(mapOf("content" to message))
}
