package app.core.viewmodel

import app.core.base.BaseViewModel

/**
 * The add-domain screen's own view model, bound to its layout; the scanned domain itself goes to
 * the shared MainViewModel.
 */
class AddDomainViewModel : BaseViewModel()
