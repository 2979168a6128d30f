/*
 * Shows one HTML-formatted text page in the register flow. After the base class creates the view,
 * it sets a back-only toolbar titled from a string resource. It then fills the unicode_content
 * string with AppConfig.markerToken and renders the result as styled text. The overrides give
 * BaseActivityFragment the layout id, binding variable and view model class for this screen.
 */
package bbin.mobile.ui.fragment.login.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.databinding.layouts.FragmentUnicodeBinding
import app.databinding.layouts.SingleTextBinding
import app.di.AppConfig
import app.ui.base.BaseActivityFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.login.RegisterViewModel
import com.game6.`in`.r1.R

class UnicodeFragment: BaseActivityFragment<FragmentUnicodeBinding, RegisterViewModel>() {
    /**
     * Puts AppConfig.markerToken into the format placeholder of unicode_content, then parses the
     * result as HTML with flags 0 (legacy mode), so markup in the resource shows as styled text
     * and not as raw tags.
     */
    fun showContent() {
        (requireBinding() as SingleTextBinding).textView.text =
                HtmlCompat.fromHtml(String.format(getString(R.string.unicode_content),
                        AppConfig.markerToken
                ), 0)
    }

    fun setupToolbar() {
        setToolBarConfig(ToolBarConfig(getString(R.string.unicode_title),
                ToolBarType.ONLY_BACK))
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_unicode
    }

    override fun getBindingVariable(): Int {
        return 85
    }

    override val viewModelClass = RegisterViewModel::class.java

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.getString("unicode")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Runs after super.onViewCreated so the view and binding exist before showContent reads the
     * text view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        showContent()
    }
}
