package app.game.table.vm

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import app.pomelo.manager.PomeloManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.rd7.xbb_game.R

/**
 * A game-menu web page of the table screen (bet record, transaction record, game rules, past
 * marquee messages, deposit), shown as a bottom sheet. The pages are served by the game site the
 * socket client entered, for the table's game type and table id.
 */
class WebViewPage : BottomSheetDialogFragment() {

    enum class WebViewCategory(val value: String) {
        BetRecord("betRecord"),
        TransactionRecord("transactionRecord"),
        GameRule("gameRule"),
        HistoricalMarquee("historicalMarquee"),
        Payment("deposit");

        fun path(): String = value
    }

    /** The page's address: the game site, the category's path, the game type and the table. */
    val url: String get() = requireArguments().getString(ARG_URL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.live_web_page, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.web_close).setOnClickListener { dismiss() }
        view.findViewById<WebView>(R.id.web_page).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Links stay inside the sheet instead of opening a browser.
            webViewClient = WebViewClient()
            loadUrl(url)
        }
    }

    companion object {
        private const val ARG_URL = "url"

        fun create(path: String, vendorCode: String, tableId: String): WebViewPage = WebViewPage().apply {
            arguments = bundleOf(ARG_URL to "${PomeloManager.instance.origin}/$path?gameType=$vendorCode&tableID=$tableId")
        }
    }
}
