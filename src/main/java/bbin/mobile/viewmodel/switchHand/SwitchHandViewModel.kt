package bbin.mobile.viewmodel.switchHand

import app.core.base.BaseViewModel

/**
 * The hand setting page's own view model; the choice itself lives in the shell's MainViewModel.
 */
class SwitchHandViewModel : BaseViewModel()
