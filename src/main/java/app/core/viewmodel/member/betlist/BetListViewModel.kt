package app.core.viewmodel.member.betlist

import app.core.base.BaseViewModel

/**
 * The model of the bet-record page, bound to its layout under the page id. The page shows no data of its
 * own (its layout binds nothing), so the model holds none.
 */
class BetListViewModel : BaseViewModel()
