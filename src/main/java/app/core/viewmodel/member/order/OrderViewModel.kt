package app.core.viewmodel.member.order

import app.core.base.BaseViewModel

/**
 * The model of the order page, bound to its layout under the page id. The page shows no data of its
 * own (its layout binds nothing), so the model holds none.
 */
class OrderViewModel : BaseViewModel()
