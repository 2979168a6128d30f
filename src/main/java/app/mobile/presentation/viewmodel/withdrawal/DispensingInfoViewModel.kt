package app.mobile.presentation.viewmodel.withdrawal

import app.core.base.BaseViewModel

/**
 * The audit details page's view model: the page shows the audit it is given, so it holds nothing
 * beyond the base's messages.
 */
class DispensingInfoViewModel : BaseViewModel()
