package app.ui.dialog

/**
 * Common face of the app's dialogs: [show] puts the dialog on screen, [dismiss] takes it down.
 * A dialog either overrides [show] directly or builds itself in [createDialog], which [show] runs.
 */
abstract class BaseDialog {

    open fun createDialog() {}

    open fun show() {
        createDialog()
    }

    abstract fun dismiss()
}
