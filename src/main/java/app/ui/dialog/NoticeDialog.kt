/*
 * Shows a full-screen notice dialog that renders one notice's HTML in a web view and can switch to
 * a list of all notices. setNotice registers a view-created callback that attaches the
 * NoticeHandler bridge, fills the list, renders the first notice and wires up the buttons.
 * showNoticeContent rewrites each link so that tapping it calls the bridge's JsToAppMessage with
 * the link target; the bridge then asks MainViewModel to navigate and closes the dialog. Picking a
 * list item renders that notice and swaps the list panel for the single panel.
 */
package app.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.layouts.DialogNoticeBinding
import app.dialog.core.AppDialog
import app.ui.base.notice.NoticeListAdapter
import app.binding.OnItemClickListener
import app.core.ext.onSingleClick
import bbin.mobile.data.api.home.NoticeResponse
import bbin.mobile.data.api.home.NoticeResponse.NoticeContent
import bbin.mobile.viewmodel.activity.MainViewModel
import com.blankj.utilcode.util.ThreadUtils
import com.game6.`in`.r1.R

class NoticeDialog(private val activity: Activity, val mainViewModel: MainViewModel) : BaseDialog() {

    private val listAdapter by lazy { NoticeListAdapter() }
    private val rootView: View = LayoutInflater.from(activity).inflate(R.layout.dialog_notice, null)
    private val binding = DialogNoticeBinding.bind(rootView)
    private val dialogBuilder = AppDialog.Builder(activity)
    private var dialog: AppDialog? = null

    private val jsBridge = object {
        @Suppress("UNUSED", "UNUSED_PARAMETER")
        @JavascriptInterface
        fun JsToAppMessage(value: String) {
            timber.log.Timber.d(value)
            // The first word is the target, and the rest may hold a target attribute. "/page
            // target=_blank" gives navigate(null, "/page", true, null), while "promo" becomes
            // "m_promo", is passed as the first argument, and newWindow is left unused.
            val list = value.split(" ")
            var url = list[0].replace(" ", "").replace(";", "")
            val newWindow = if (list.size > 1) "target *= *_blank".toRegex(RegexOption.IGNORE_CASE)
                    .containsMatchIn(value.replace(list[0], "")) else false
            if (url.startsWith("http") || url.startsWith("/")) {
                ThreadUtils.runOnUiThread {
                    mainViewModel.navigate(null, url, newWindow, null)
                    // Closing through a link does not call the dismissByUser callback given to
                    // setNotice.
                    dismiss()
                }
            } else if (url.isNotEmpty()) {
                if (!url.startsWith("m_")) url = "m_${url}"
                ThreadUtils.runOnUiThread {
                    mainViewModel.navigate(url, null, null, null)
                    dismiss()
                }
            }
        }
    }

    init {
        with(dialogBuilder) {
            setView(rootView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            setWidthScale(1.0f)
            setHeightScale(1.0f)
        }
    }

    override fun createDialog() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    private fun showNoticeContent(title: String, content: String?) {
        // Matches from " href" up to a ">" that ends the remaining text, so a tail not ending in
        // ">" is never treated as a link.
        val regex = " href *=[\\s\\S]*>$".toRegex(RegexOption.IGNORE_CASE)
        var index = 0
        var start = 0
        var url = ""
        // Each pass copies the text before the next link and appends that link's rewritten tag up
        // to its first ">"; once the rest has no match, it is appended and everything is rendered.
        // Null content skips the loop, so neither the title nor the body is set.
        while (content != null) {
            val matchStr = content.substring(index)
            if (!regex.containsMatchIn(matchStr)) {
                url += content.substring(index)
                binding.tvContentTitle.text = title
                // A notice consisting of a bare address starting with "http" is shown as an image.
                if (url.startsWith("http")) {
                    url = "<img src='${url}'>"
                }
                // Drops the alpha byte of the ARGB hex: 0xFF336699 gives "ff336699" and then
                // "336699".
                val color = Integer.toHexString(ContextCompat.getColor(activity, R.color.notice_web_view_text)).substring(2)
                url = "<head><style> p { color: #${color}; font-size: 50px;}" +
                        " a {color: #${color};} pre {color: #${color};}</style></head>$url"
                val data = Base64.encodeToString(url.toByteArray(), Base64.DEFAULT)
                with(binding.wvContent) {
                    setBackgroundColor(Color.TRANSPARENT)
                    loadData(data, "text/html; charset=utf-8", "base64")
                }
                break
            }
            val result = regex.find(content, index)
            if (result != null) {
                val value = result.value
                start = index
                url += content.substring(start, content.indexOf(value))
                start = content.indexOf(value)
                index = content.indexOf(">", start) + 1
                // Point the link's href at the NoticeHandler bridge instead of the page
                url += regex.replace(content.substring(start, index)) {
                    it.value.replace("javascript:ckEditorLink", "")
                        .replace("\"", "")
                        .replace("'", "")
                        .replace("(", "")
                        .replace(")", "")
                        .replace(Regex(" href *= *"), " href=\"javascript:NoticeHandler.JsToAppMessage('")
                        .replace(Regex(" *>"), "');\">")
                }
            }
        }
    }

    private fun setupList(list: List<NoticeContent>) {
        val layoutManager = LinearLayoutManager(activity)
        with(binding.rvList) {
            itemAnimator = null
            adapter = listAdapter
            setLayoutManager(layoutManager)
        }
        listAdapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?) {
                if (view != null) {
                    // The clicked view's grandparent is expected to carry the NoticeContent as its
                    // tag; clicks where it does not are ignored.
                    val parent = view.parent.parent as View
                    if (parent.tag is NoticeContent) {
                        val item = parent.tag as NoticeContent
                        showNoticeContent(item.title, item.content)
                        with(binding) {
                            clList.visibility = View.GONE
                            clSingle.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        listAdapter.setData(list)
    }

    fun setNotice(data: NoticeResponse, dismissByUser: () -> Unit): NoticeDialog {
        dialogBuilder.setOnViewCreated { _, _, _ ->
            val content = data.content!!
            val first = content.first()
            with(binding.wvContent) {
                // Attached before showNoticeContent loads the HTML whose rewritten links call
                // NoticeHandler.
                addJavascriptInterface(jsBridge, "NoticeHandler")
            }
            setupList(content)
            showNoticeContent(first.title, first.content)
            with(binding.btnMore) {
                // INVISIBLE keeps the button's space in the layout when there is only one notice.
                visibility = if (content.size > 1) View.VISIBLE else View.INVISIBLE
                onSingleClick {
                    binding.clList.visibility = View.VISIBLE
                    binding.clSingle.visibility = View.GONE
                }
            }
            with(binding.ivClose) {
                onSingleClick { 
                    dismiss()
                    dismissByUser()
                }
            }
            with(binding.clAll) {
                onSingleClick {
                    dismiss()
                    dismissByUser()
                }
            }
        }
        return this
    }

}
