package app.login.select

import bbin.mobile.extension.view.LockPatternView

/**
 * A pattern listener that does nothing: the gesture screen hands it the pad's events it has no
 * use for.
 */
open class LockPatternListenerAdapter : LockPatternView.OnPatternListener {
    override fun onPatternStart() {
    }

    override fun onPatternCleared() {
    }

    override fun onPatternCellAdded(pattern: List<LockPatternView.Cell>?) {
    }

    override fun onPatternDetected(pattern: List<LockPatternView.Cell>?) {
    }
}
