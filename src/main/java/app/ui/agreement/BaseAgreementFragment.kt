/*
 * Base screen for agreement text passed in the fragment arguments as "title" and "content". In
 * debug mode the content loads as HTML into a WebView with a JavaScript bridge. Otherwise it is
 * rendered from HTML into a scrolling TextView with clickable links. Both paths pass messages to
 * the main view model's handleJsMessage. Subclasses finish setup through initViews, initListeners
 * and initData, which run in that order after the content is placed.
 */
package app.ui.agreement

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import app.binding.formHtml
import app.core.util.toBase64
import app.core.util.withLinkClick
import app.databinding.layouts.FragmentAgreementBinding
import app.di.AppConfig
import app.ui.base.BaseActivityFragment
import app.viewmodel.AgreementViewModel
import com.game6.`in`.r1.R

abstract class BaseAgreementFragment : BaseActivityFragment<FragmentAgreementBinding, AgreementViewModel>() {

    var title: String? = null
        private set
    private var content: String? = null

    var jsBridge = JsBridge()

    @SuppressLint("JavascriptInterface")
    fun loadContent(content: String) {
        val webView = requireBinding().wvAgreement
        // The bridge is registered before loading so page scripts can call it as window.Handler.
        webView.addJavascriptInterface(jsBridge, "Handler")

        //進行html 的base64 encode
        val htmlBase64 = content.toBase64()

        // Base64 encoding stops characters such as '#' or '%' in the HTML from being read as URL
        // syntax.
        webView.loadData(htmlBase64, "text/html; charset=utf-8", "base64")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments are read before super builds the view, so onViewCreated already has them.
        title = arguments?.getString("title")
        content = arguments?.getString("content")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no content argument, neither view's visibility is set and nothing loads, but the
        // init hooks still run.
        content?.let { it->
            requireBinding().wvAgreement.visibility =
                if (AppConfig.isDebugMode) View.VISIBLE else View.GONE
            requireBinding().svAgreement.visibility =
                if (AppConfig.isDebugMode) View.GONE else View.VISIBLE

            if (AppConfig.isDebugMode) {
                loadContent(it)
            } else {
                requireBinding().tvAgreement.movementMethod = LinkMovementMethod.getInstance()
                requireBinding().tvAgreement.text = it.formHtml().withLinkClick {
                    mainViewModel.handleJsMessage(it)
                }
            }
        }

        initViews()
        initListeners()
        initData()
    }

    override val viewModelClass: Class<AgreementViewModel> get() {
        return AgreementViewModel::class.java
    }

    override fun getBindingVariable(): Int = 25

    override fun getLayoutId(): Int = R.layout.fragment_agreement

    abstract fun initViews()

    abstract fun initListeners()

    abstract fun initData()

    /**
     * 供網頁呼叫的 JsToAppMessage
     */
    inner class JsBridge {
        // Only methods that carry this annotation can be called from page JavaScript.
        @JavascriptInterface
        fun JsToAppMessage(msg: String) {
            mainViewModel.handleJsMessage(msg)
        }
    }
}
