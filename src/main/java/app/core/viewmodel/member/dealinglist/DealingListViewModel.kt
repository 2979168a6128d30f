package app.core.viewmodel.member.dealinglist

import app.core.base.BaseViewModel

/**
 * The model of the dealing (transaction) list page, bound to its layout under the page id. The page shows no data of its
 * own (its layout binds nothing), so the model holds none.
 */
class DealingListViewModel : BaseViewModel()
