/*
 * Reads the opening tab from the arguments when the view is built and reapplies the toolbar on
 * every resume. Clicks are routed through the fragment's own onClick, which passes the view
 * model's current url to openUrl.
 */
package bbin.mobile.ui.fragment.norranex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.util.ArgumentKey
import app.core.util.MainTab
import app.main.ui.base.common.BaseFragment
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.viewmodel.norranex.NorraNexViewModel
import app.databinding.layouts.FragmentNorranexBinding
import com.game6.`in`.r1.R

/**
 * Shows the norraNex page. The toolbar depends on which main tab opened it, and the service button
 * opens its link outside the app.
 */
class NorraNexFragment : BaseFragment<FragmentNorranexBinding, NorraNexViewModel>(), View.OnClickListener {

    companion object

    /**
     * Holds the MainTabKey argument. It is null when there are no arguments or no such key, and
     * that case gives the back-only toolbar.
     */
    private var tab : String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_norranex
    }

    override fun getViewModelClass(): Class<NorraNexViewModel> {
        return NorraNexViewModel::class.java
    }

    override fun getBindingVariableId(): Int {
        return 98
    }

    /**
     * An exception from building or starting the ACTION_VIEW intent, such as having no app to
     * handle it, is logged under the "OpenOutSideWebView" tag instead of propagating.
     */
    fun openUrl(url: String?) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            timber.log.Timber.tag("OpenOutSideWebView").e(e)
        }
    }

    override fun onClick(v: View?) {
        // Only the service button is handled; the fragment registers itself as that button's click
        // listener in onViewCreated.
        if (v == viewDataBinding.btnService) {
            openUrl(viewModel.url.value)
        }
    }


    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View? {
        arguments?.let {
            tab = it.getString(ArgumentKey.MainTabKey.name)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Because this runs on each resume, the toolbar is set again every time the fragment returns
     * to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if(tab == MainTab.Service.getTabName()) {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_norranex),ToolBarType.ONLY_TITLE))
        } else {
            setToolBarConfig(ToolBarConfig(getString(R.string.label_norranex),ToolBarType.ONLY_BACK))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initEvents()
        // 點選還是要外開link
        viewDataBinding.btnService.setOnClickListener(this)
    }

    private fun initViews() {

    }

    private fun initEvents() {

    }
}
