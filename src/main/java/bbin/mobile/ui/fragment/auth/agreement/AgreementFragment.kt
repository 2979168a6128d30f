package bbin.mobile.ui.fragment.auth.agreement

import app.ui.agreement.BaseAgreementFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType

/**
 * Shows the agreement passed in the arguments "title" and "content", under a toolbar with that
 * title and a back button.
 */
class AgreementFragment : BaseAgreementFragment() {

    override fun initViews() {
        setToolBarConfig(ToolBarConfig(title, ToolBarType.ONLY_BACK))
    }

    override fun initListeners() {
    }

    override fun initData() {
    }
}
