package app.core.viewmodel.login.register

import app.core.base.BaseViewModel

/**
 * View model of the e-mail verification page. The page only tells that a link was mailed and moves
 * on to the resend form, so only the base's message channel is used.
 */
class EmailVerifyViewModel : BaseViewModel()
