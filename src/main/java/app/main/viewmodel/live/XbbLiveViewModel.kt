package app.main.viewmodel.live

import app.core.base.BaseViewModel

/**
 * View model of the live hall's host screen (bound as variable 101 of fragment_xbb_live); the hall
 * itself keeps its state in the live game module.
 */
class XbbLiveViewModel : BaseViewModel()
