package app.viewmodel

import app.core.base.BaseViewModel

/**
 * View model of the agreement page. The page shows what its arguments carry and loads nothing, so
 * only the base's message channel is used.
 */
class AgreementViewModel : BaseViewModel()
