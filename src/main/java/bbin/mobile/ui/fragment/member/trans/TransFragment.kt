/*
 * Runs the balance-transfer screen: the user picks a wallet mode, a transfer-out account, a
 * transfer-in account and an amount, then starts a transfer through TransViewModel. Each account
 * button opens showAccountDialogInstance, which builds an AlertDialog around the shared adapter
 * and stores it in dialog and viewDialog. Picks come back through selectionEvent, search results
 * through the transfer list events, and all of them assume a dialog is already showing. The amount
 * watcher and the selection handler write amount and balance, and updateTransferButton reads them
 * to decide whether the transfer button is clickable.
 */
package bbin.mobile.ui.fragment.member.trans

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ext.postMessage
import app.ui.dialog.MessageDialog
import app.ui.maintab.MainTabFragmentBase
import app.ui.base.BaseActivityFragment
import app.core.ui.fragment.member.base.TransferItemListAdapter
import app.core.ui.widget.feedback.FeedBackHelper
import app.core.util.AmountFormatter
import app.core.util.ArgumentKey
import app.core.util.Event
import app.core.util.EventObserver
import app.core.util.MainTab
import app.core.util.ResUtils
import bbin.mobile.data.model.ToolBarConfig
import bbin.mobile.data.model.ToolBarStyle
import bbin.mobile.data.model.ToolBarType
import bbin.mobile.data.model.TransferItem
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.member.trans.TransViewModel
import com.game6.`in`.r1.R
import app.databinding.layouts.FragmentTransBinding

/**
 * 额度转换首页
 * */
class TransFragment : BaseActivityFragment<FragmentTransBinding, TransViewModel>() {

    /**
     * Looks up the binding through requireBinding on every access instead of caching it, so each
     * use reads the base class's current binding.
     */
    private val binding get() = requireBinding()

    /**
     * One adapter serves every account dialog, so each submitList replaces the previous dialog's
     * rows, including rows submitted from search-filter results.
     */
    private val adapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TransferItemListAdapter(viewModel) }

    // 帐户选择弹窗，创建前为 0
    private var dialog: Any? = 0
    /**
     * Set only by showAccountDialogInstance; adjustListHeight reads it, so no list resize can run
     * before the first dialog has been shown.
     */
    private lateinit var viewDialog: View
    /**
     * Rows for the wallet-mode picker as (label, amount) pairs; walletModeLive and
     * singleWalletState replace the whole list rather than editing it.
     */
    private var wallets: ArrayList<Pair<String, String>> = arrayListOf(Pair("", ""))

    /**
     * Wallet label captured just before the picker opens, so the selection handler can tell
     * whether the mode actually changed.
     */
    private var selectedAccount: String = "" //记住钱包

    var feedBack: FeedBackHelper = app.di.provider.ProviderLocator.feedBackHelper()

    /**
     * Stays NaN until a transfer-out account with a positive amount is picked; any comparison with
     * NaN is false, so amount <= balance fails and the button stays disabled.
     */
    private var balance = Double.NaN
    /**
     * Entered amount in real currency units, already multiplied by 1000 for VND and IDR; NaN when
     * the text can't be parsed.
     */
    private var amount = Double.NaN
    /**
     * Filled from the fragment arguments in onCreateView and used by updateToolBar to choose the
     * toolbar layout.
     */
    private var mainTab: String? = null
    /**
     * Holds the amount of the last picked transfer-in account when it is numeric.
     */
    private var interest = 0.0

    /**
     * Only ever set to true, so after the first non-blank toast no later toast is posted while
     * this fragment instance lives.
     */
    private var showingError: Boolean = false

    /**
     * Latest transfer-result dialog; onDestroyView dismisses it so it does not outlive the view.
     */
    private var loadingDialog: MessageDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_trans
    }

    override fun getBindingVariable(): Int {
        return 91
    }

    override val viewModelClass: Class<TransViewModel>
        get() = TransViewModel::class.java

    companion object Factory {
        /**
         * maintab may be null; it is stored under ArgumentKey.MainTabKey.name, the same key
         * onCreateView reads back.
         */
        fun newInstance(maintab: String?): TransFragment {
            val fragment = TransFragment()
            val bundle = Bundle()
            bundle.putString(ArgumentKey.MainTabKey.name, maintab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts loading in onCreate, before any observer exists; results reach the view later
        // through the LiveData observed in onViewCreated.
        viewModel.loadData(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before the base class inflates the view, so mainTab is already set when onVisible
        // calls updateToolBar.
        arguments?.let {
            mainTab = it.getString(ArgumentKey.MainTabKey.name)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Dismissed before super.onDestroyView so the dialog goes while its activity window is
        // still valid.
        loadingDialog?.dismiss()
        super.onDestroyView()
    }

    @SuppressLint("SourceLockedOrientationActivity", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 版本为 v4 时锁定横屏
        if ("v6" == "v4") {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        // 切换钱包
        binding.btnCurrentUseWallet.setOnClickListener {
            // Captured before the picker opens; the selectionEvent handler compares the picked
            // label with this text.
            selectedAccount = binding.btnCurrentUseWallet.text.toString()

            // Search box hidden and visibleOption null, so the hint falls back to the transfer-out
            // text and typed queries reach neither filter.
            showAccountDialogInstance(
                wallets, getString(R.string.choose_wallet),
                binding.btnCurrentUseWallet, View.GONE, null
            )
        }

        // 转出
        binding.btnTransOut.setOnClickListener {
            // Uses the view model's current list; a null list makes showAccountDialogInstance do
            // nothing. Option 0 sends search input to filterOut.
            showAccountDialogInstance(
                viewModel.transferOutAccountsLive().value, getString(R.string.transfer_out),
                binding.btnTransOut, View.VISIBLE, 0
            )
        }

        // 转入
        binding.btnTransIn.setOnClickListener {
            // Option 1 sends search input to filterIn and sets the transfer-in hint.
            showAccountDialogInstance(
                viewModel.transferInAccountsLive().value, getString(R.string.transfer_in),
                binding.btnTransIn, View.VISIBLE, 1
            )
        }

        // 转账
        binding.btnTrans.setOnClickListener {
            // btnGoBind is the amount field; toIntOrNull gives null for empty text or a number too
            // large for Int, and then nothing happens.
            val transferAmount = binding.btnGoBind.text.toString().toIntOrNull()
            val transOutAccount = binding.btnTransOut.text.toString()
            val transInAccount = binding.btnTransIn.text.toString()
            // The placeholder labels are non-empty too, so this guard does not prove accounts were
            // chosen; updateTransferButton's clickable state keeps that rule.
            if (
                transferAmount != null &&
                transOutAccount.isNotEmpty() && transInAccount.isNotEmpty()
            ) {
                // An expired session posts "timeOut" to dialogCodeEvent, and its dialog reloads
                // the data on confirm instead of transferring.
                if (viewModel.isTimeOut()) {
                    viewModel.dialogCodeEvent().value = Event("timeOut")
                    return@setOnClickListener
                }

                val currency = viewModel.currencyCode()
                // VND and IDR amounts are typed in thousands, so the value sent is the typed value
                // times 1000.
                val enteredInThousands = currency == "IDR" || currency == "VND"
                // Int.MAX_VALUE / 1000 is 2147483; typing 2147484 would overflow when multiplied,
                // so the click is dropped silently.
                if (enteredInThousands && transferAmount > Int.MAX_VALUE / 1000) {
                    return@setOnClickListener
                }
                // For example, 50 typed under VND sends 50000, while 50 under any other currency
                // sends 50.
                viewModel.transfer(
                    if (enteredInThousands) {
                        transferAmount * 1000
                    } else {
                        transferAmount
                    }, transOutAccount, transInAccount
                )
                // Recomputes the button state right after the transfer request using the current
                // inputs.
                updateTransferButton()
            }
        }

        //說明
        binding.btnHelp.setOnClickListener {
            // Visibility goes through the view model and comes back in helpVisibilityEvent, which
            // also picks the help image.
            viewModel.setHelpVisible(true)
        }

        // Returning true consumes every touch on the help image so taps don't reach the form
        // underneath.
        binding.ivHelp.setOnTouchListener { _: View, _: MotionEvent -> true }

        //關閉說明
        binding.btnCloseHelp.setOnClickListener {
            viewModel.setHelpVisible(false)
        }

        // 输入不合法时 清空输入框，点叉重新输入
        binding.ivTransAmountError.setOnClickListener {
            // Clearing fires the amount watcher, which re-runs updateTransferButton and hides the
            // error again.
            binding.btnGoBind.text?.clear()
        }

        // 输入金额
        binding.btnGoBind.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

                // Empty text skips parsing and leaves amount unchanged; updateTransferButton still
                // disables the button because it checks for empty text.
                if (s.toString().isNotEmpty()) {
                    // 只允许正整数
                    val regex1 = "^\\+?[1-9][0-9]*$".toRegex()
                    val regex2 = "\\D".toRegex()

                    // Text failing regex1 loses one leading zero and then every non-digit, for
                    // example "05" becomes "5" and "1.5" becomes "15".
                    if (!regex1.matches(s.toString())) {
                        // 去掉开头的 0
                        if (s.toString()[0] == '0') {
                            if (s!!.length > 1) {
                                // Editable.replace fires this watcher again from inside itself, so
                                // the nested call checks the shortened text before this call goes
                                // on.
                                s.replace(0, s.length, s.toString().substring(1, s.length))
                            } else {
                                s.replace(0, s.length, "")
                            }
                        }

                        // 不是整数时 不让其输入
                        s!!.replace(0, s.length, regex2.replace(s.toString(), ""))
                    }

                    // "+5" parses to 5.0 here, just as toIntOrNull gives 5 in the transfer click.
                    amount = s.toString().toDoubleOrNull() ?: Double.NaN

                    // Scales by 1000 the same way the transfer click does, so "50" under IDR
                    // compares 50000.0 against the balance.
                    if (
                        (viewModel.currencyCode() == "VND" || viewModel.currencyCode() == "IDR")
                        && amount > 0
                    ) {
                        amount *= 1000
                    }
                }

                // Runs for every edit, including the one that empties the field, so the button
                // state always follows the text.
                updateTransferButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Observers are registered after the listeners, so values delivered on registration can
        // already use the wired-up views.
        observeViewModel()

        // INVISIBLE rather than GONE keeps the label's space in the layout for other currencies.
        binding.tvSpecialCurrency.visibility =
            if (viewModel.currencyCode() == "VND" || viewModel.currencyCode() == "IDR") {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

        // Ties the feedback widget to the view lifecycle; its callback navigates to the feedback
        // screen.
        feedBack.bind(viewLifecycleOwner, binding.clAll) {
            mainViewModel.navigate(R.id.feedBackFragment)
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            // 提示消息，只显示一次
            toastEvent().observe(
                viewLifecycleOwner,
                EventObserver {
                    // Blank messages are ignored and do not use up the single allowed toast.
                    if (it.isNotBlank() && !showingError) {
                        mainViewModel.postMessage(it)
                        showingError = true
                    }
                }
            )

            // The fragment itself emits "timeOut"; other codes come from the view model. Unknown
            // codes get a contact-service message with no confirm action.
            dialogCodeEvent().observe(
                viewLifecycleOwner,
                EventObserver { errorCode ->
                    MessageDialog(requireActivity()).apply {
                        singleButton()
                        setTitle(getString(R.string.SystemMsg))
                        when (errorCode) {
                            "timeOut" -> {
                                setMessage(getString(R.string.transfer_time_out_hint))
                                setOnConfirm {
                                    viewModel.reload()
                                }
                            }

                            "state" -> {
                                setMessage(getString(R.string.err50402CA10002))
                                setOnConfirm {
                                    // Inside MainTabFragmentBase the page stays in place. Elsewhere,
                                    // confirming leaves the screen.
                                    if (parentFragment !is MainTabFragmentBase) {
                                        findNavController().popBackStack()
                                    }
                                }
                            }

                            "MBLstate" -> {
                                setMessage(getString(R.string.maintenance))
                                setOnConfirm {
                                    viewModel.reload()
                                }
                            }

                            else -> {
                                setMessage(getString(R.string.errPlzContactService))
                            }
                        }
                    }.show()
                }
            )

            //開关单一錢包
            singleWalletState().observe(viewLifecycleOwner) {
                // The label follows the flag; if wallets has no row with that label, wallets
                // becomes just that one row. In mode 2 both labels are present, so the list stays
                // as it is.
                val wallet = when (it) {
                    true -> getString(R.string.free_wallet).also { text ->

                        if (!wallets.any { pair ->
                                text == pair.first
                            }) {
                            wallets = arrayListOf(Pair(text, ""))
                        }
                    }
                    false -> getString(R.string.multiple_wallet).also { text ->

                        if (!wallets.any { pair ->
                                text == pair.first
                            }) {
                            wallets = arrayListOf(Pair(text, ""))
                        }
                    }
                }

                binding.btnCurrentUseWallet.text = wallet
                // Single-wallet mode hides the whole transfer form and shows the hint instead;
                // multi-wallet mode does the reverse.
                if (it == true) {
                    mainViewModel.setSingleWallet(it)
                    binding.clTransOut.visibility = View.GONE
                    binding.clTransIn.visibility = View.GONE
                    binding.clAmount.visibility = View.GONE
                    binding.btnTrans.visibility = View.GONE
                    binding.tvHint.visibility = View.VISIBLE
                } else if (it == false) {
                    mainViewModel.setSingleWallet(it)
                    binding.clTransOut.visibility = View.VISIBLE
                    binding.clTransIn.visibility = View.VISIBLE
                    binding.clAmount.visibility = View.VISIBLE
                    binding.btnTrans.visibility = View.VISIBLE
                    binding.tvHint.visibility = View.GONE
                }

                // Each mode emission clears both account picks and the amount, so a stale
                // selection never carries over between modes.
                resetInputs()
            }

            //总金額
            totalAmountLive().observe(viewLifecycleOwner) {
                binding.tvTotalAmount.text = it
            }

            //游戏平台总金額
            totalGameAmountLive().observe(viewLifecycleOwner) {
                binding.tvTotalGameAmount.text = it
            }

            //利息
            interestLive().observe(viewLifecycleOwner) {
                // The interest text turns red only when it equals the maintaining string; any
                // other value, including numbers, is gray.
                val textColor = if (it == getString(R.string.maintaining)) {
                    Color.parseColor("#FF3333")
                } else {
                    Color.parseColor("#8B8B8B")
                }

                binding.tvInterestAmount.text = it
                binding.tvInterestAmount.setTextColor(textColor)
            }

            //是否显示游戏平台总金額及利息
            showTotalGameLive().observe(viewLifecycleOwner) {
                // One flag shows or hides the divider and both total-game and interest label/value
                // pairs together.
                val visibility = if (it) View.VISIBLE else View.GONE
                binding.vDivider2.visibility = visibility
                binding.tvTotalGameAmountTxt.visibility = visibility
                binding.tvTotalGameAmount.visibility = visibility
                binding.tvInterestAmountTxt.visibility = visibility
                binding.tvInterestAmount.visibility = visibility
            }

            // 轉帳狀態彈窗反馈处理
            dialogMessageLive().observe(viewLifecycleOwner) {
                // A new dialog is built for each message and replaces the reference, so
                // onDestroyView can only dismiss the latest one. Confirming reloads the data.
                loadingDialog = MessageDialog(requireActivity()).apply {
                    setMessage(it)
                    setOnConfirm {
                        viewModel.reload()
                    }
                }

                loadingDialog?.show()
                // Clears the form after every transfer result so the next transfer starts from the
                // placeholders.
                resetInputs()
            }

            // 全局加载状态
            loadingEvent().observe(viewLifecycleOwner, EventObserver {
                // Loading is shown by the main view model, not by this fragment's views.
                mainViewModel.setLoading(it)
            })

            // 加载动画
            progressEvent().observe(viewLifecycleOwner, EventObserver {
                // The progress bar and the scroll view swap places, so the form is hidden while
                // loading.
                val transScrollView: ScrollView = binding.transScrollView
                val progressBar: ProgressBar = binding.progressBar
                when (it) {
                    true -> {
                        transScrollView.visibility = View.GONE
                        progressBar.visibility = View.VISIBLE
                    }
                    false -> {
                        transScrollView.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE
                    }
                }
            })

            // 选好轉出入確認過帳戶
            selectionEvent().observe(viewLifecycleOwner, EventObserver {
                (dialog as AlertDialog).dismiss()

                // Each selection carries the picked item and a flag; the account dialog is
                // dismissed before the pick is applied.
                it.let { (button, isSingle) ->
                    when (button.btn) {
                        // The form changes only when the picked label differs from the one
                        // captured at open; a non-zero flag means single-wallet mode.
                        binding.btnCurrentUseWallet -> {
                            if (button.btn.text != selectedAccount) {
                                updateFormVisibility(isSingle != 0)
                            }
                        }

                        binding.btnTransOut -> {
                            // An out account showing "--" or a non-positive amount is refused by
                            // putting the placeholder label back, which keeps the button disabled.
                            if (button.amount == "--" || button.amount.toDouble() <= 0) {
                                button.btn.text = getString(R.string.choose_transfer_out_account)
                            } else {
                                // This balance is what updateTransferButton checks amount against;
                                // the formatted text is only for display.
                                balance = button.amount.toDouble()

                                binding.tvTransOutAmount.text =
                                    AmountFormatter.format(button.amount)

                                binding.tvTransOutAmount.visibility = View.VISIBLE
                                updateTransferButton()
                            }
                        }
                        binding.btnTransIn -> {
                            // "--" is shown as is, since it cannot be parsed or formatted as a
                            // number.
                            if (button.amount != "--") {
                                interest = button.amount.toDouble()

                                binding.tvTransInAmount.text =
                                    AmountFormatter.format(button.amount)

                                binding.tvTransInAmount.visibility = View.VISIBLE
                            } else {
                                binding.tvTransInAmount.text = button.amount
                                binding.tvTransInAmount.visibility = View.VISIBLE
                            }

                            updateTransferButton()
                        }
                    }
                }
            })

            // 转入帐号
            transferInListEvent().observe(viewLifecycleOwner, EventObserver { list ->
                val items = mutableListOf<TransferItem>()
                // Filtered transfer-in results are rebuilt as items bound to btnTransIn and
                // replace the rows in the open dialog.
                list.forEach {
                    items.add(
                        TransferItem(
                            it.first,
                            it.second,
                            binding.btnTransIn
                        )
                    )
                }
                adapter.submitList(items)

                // Decor padding is added to the row-based height so the dialog keeps room for the
                // status and navigation bar insets.
                val decorView = (this@TransFragment.dialog as AlertDialog).window!!.decorView
                val statusBarHeight = decorView.paddingTop
                val navigationBarHeight = decorView.paddingBottom

                (this@TransFragment.dialog as AlertDialog).window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    calcDialogHeight(items.size + 2) + statusBarHeight + navigationBarHeight
                )

                // The count + 2 rows left for the dialog matches the search-visible case in
                // showAccountDialogInstance, while the list itself gets one row per item.
                adjustListHeight(items.size)
            })

            // 转出帐号
            transferOutListEvent().observe(viewLifecycleOwner, EventObserver { list ->
                val items = mutableListOf<TransferItem>()
                // Same as the transfer-in path, but items are bound to btnTransOut so a pick is
                // handled as a transfer-out selection.
                list.forEach {
                    items.add(
                        TransferItem(
                            it.first,
                            it.second,
                            binding.btnTransOut
                        )
                    )
                }
                adapter.submitList(items)

                val decorView = (this@TransFragment.dialog as AlertDialog).window!!.decorView
                val statusBarHeight = decorView.paddingTop
                val navigationBarHeight = decorView.paddingBottom

                (this@TransFragment.dialog as AlertDialog).window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    calcDialogHeight(items.size + 2) + statusBarHeight + navigationBarHeight
                )

                adjustListHeight(items.size)
            })

            // 显示/隐藏 說明
            helpVisibilityEvent().observe(viewLifecycleOwner, EventObserver {
                // While help is shown, the help button is hidden and the image is picked by
                // language and wallet mode.
                if (it) {
                    binding.btnHelp.visibility = View.INVISIBLE
                    binding.layoutHelp.visibility = View.VISIBLE

                    // Only "en" and "zh-tw" get their own images; any other language falls back to
                    // the cn images.
                    val lang = AppCtrlUtils.appCtrlGetLanguage()

                    // Wallet mode 1 picks the single-wallet image; any other mode, including null,
                    // picks the double-wallet one.
                    val walletOn = viewModel.walletModeLive().value == 1

                    binding.ivHelp.setImageResource(
                        when (lang) {
                            "en" -> {
                                if (walletOn) {
                                    R.drawable.en_singlewallet_howtoplay
                                } else {
                                    R.drawable.en_doublewallet_howtoplay
                                }
                            }
                            "zh-tw" -> {
                                if (walletOn) {
                                    R.drawable.tw_singlewallet_howtoplay
                                } else {
                                    R.drawable.tw_doublewallet_howtoplay
                                }
                            }
                            else -> {
                                if (walletOn) {
                                    R.drawable.cn_singlewallet_howtoplay
                                } else {
                                    R.drawable.cn_doublewallet_howtoplay
                                }
                            }
                        }
                    )

                } else {
                    binding.btnHelp.visibility = View.VISIBLE
                    binding.layoutHelp.visibility = View.INVISIBLE
                }
            })

            launchGameEvent().observe(viewLifecycleOwner, EventObserver {
                it.run {
                    // Opening a game is handed to the main view model with all four fields of the
                    // event.
                    mainViewModel.openGame(gameId, gameType, lobbyId, resId)
                }
            })

            // Mode 2 offers both wallet labels and mode 1 only the free wallet; any other value
            // hides the help button and leaves wallets unchanged.
            walletModeLive().observe(viewLifecycleOwner) {
                when (it) {
                    2 -> {
                        wallets = arrayListOf(
                            Pair(getString(R.string.multiple_wallet), ""),
                            Pair(getString(R.string.free_wallet), "")
                        )
                    }
                    1 -> {
                        wallets = arrayListOf(
                            Pair(getString(R.string.free_wallet), "")
                        )
                    }
                    else -> {
                        binding.btnHelp.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    private fun updateToolBar() {
        // Opened as the money-switch tab, the screen gets a title-and-balance toolbar; otherwise
        // it gets the member toolbar with back and home.
        if (mainTab == MainTab.MoneySwitch.key) {
            setToolBarConfig(
                ToolBarConfig(
                    getString(R.string.trans),
                    ToolBarType.TITLE_BALANCE
                )
            )
        } else {
            setToolBarConfig(
                ToolBarConfig(
                    getString(R.string.trans),
                    ToolBarType.MEMBER_BACK_HOME_BALANCE,
                    ToolBarStyle.MEMBER
                )
            )
        }
    }

    /**
     * The toolbar is rebuilt each time the page becomes visible, not only once at creation.
     */
    override fun onVisible() {
        super.onVisible()
        updateToolBar()
    }

    /**
     * Example: with balance 100.0, an amount of 150.0 disables the button and shows the error
     * naming the out account; 80.0 enables it and hides the error.
     */
    private fun updateTransferButton() {

        // 已选转出、转入帐户且金额大于零，金额不大于余额、转入转出帐户不相同才允许转账
        if (
            binding.btnTransOut.text != getString(R.string.choose_transfer_out_account)
            && binding.btnTransIn.text != getString(R.string.choose_transfer_in_account)
            && binding.btnGoBind.text.toString().isNotEmpty() && amount > 0

        ) {
            // 转入转出帐户相同时不允许转账
            if (binding.btnTransOut.text == binding.btnTransIn.text) {
                // Equal labels block the transfer but leave any earlier amount error as it was.
                binding.btnTrans.isClickable = false
                binding.btnTrans.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_grayce)

                return
            }

            // Fails whenever balance is still NaN, so no transfer is possible before a valid out
            // account is picked.
            if (amount <= balance) {
                binding.btnTrans.isClickable = true
                binding.btnTrans.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_bule)
                binding.clTransAmountError.visibility = View.GONE
                binding.ivTransAmountError.visibility = View.GONE
            } else {
                binding.btnTrans.isClickable = false
                binding.btnTrans.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_grayce)
                binding.tvTransAmountError.text = String.format(
                    getString(R.string.transfer_amount_check_err_hint),
                    binding.btnTransOut.text
                )
                binding.ivTransAmountError.visibility = View.VISIBLE
                binding.clTransAmountError.visibility = View.VISIBLE
            }
        } else {
            binding.btnTrans.isClickable = false
            binding.btnTrans.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rounded_button_grayce)
            binding.ivTransAmountError.visibility = View.GONE
            binding.clTransAmountError.visibility = View.GONE
        }
    }

    /**
     * The placeholder labels are set before the amount is cleared, so the watcher that the clear
     * triggers sees no accounts and disables the button.
     */
    private fun resetInputs() {
        binding.btnTransIn.text = getString(R.string.choose_transfer_in_account)
        binding.btnTransOut.text = getString(R.string.choose_transfer_out_account)
        binding.btnGoBind.text?.clear()

        binding.tvTransInAmount.visibility = View.INVISIBLE
        binding.tvTransInAmount.text = ""
        binding.tvTransOutAmount.visibility = View.INVISIBLE
        binding.tvTransOutAmount.text = ""
    }

    /**
     * Each row is 45dp, capped at 11 rows: 5 accounts plus 2 extra rows give 7 × 45dp, and 20 rows
     * give 11 × 45dp.
     */
    private fun calcDialogHeight(size: Int): Int {
        var height = ResUtils.getDimensionPx(R.dimen.dp_45)

        if (size > 11) {
            height *= 11
        } else {
            height *= size
        }

        return height
    }

    private fun updateFormVisibility(isSingle: Boolean) {
        // The view model gets the mode as the string "true" or "false".
        viewModel.setFormState(isSingle.toString())

        val visibility = if (isSingle) View.GONE else View.VISIBLE
        binding.clTransOut.visibility = visibility
        binding.clTransIn.visibility = visibility
        binding.clAmount.visibility = visibility
        binding.btnTrans.visibility = visibility
        // The hint takes the form's place only in single-wallet mode.
        binding.tvHint.visibility = if (isSingle) View.VISIBLE else View.GONE
    }

    /**
     * Every call inflates a new view and dialog and overwrites viewDialog and dialog; searchView
     * is a View visibility constant, and visibleOption picks 1 for in, 0 for out, null for the
     * wallet picker.
     */
    private fun showAccountDialogInstance(
        accountlist: List<Pair<String, String>>?,
        title: String, button: Button, searchView: Int,
        visibleOption: Int?
    ) {
        // A null list opens nothing, so dialog and viewDialog keep their previous values.
        accountlist?.let {
            viewDialog = layoutInflater.inflate(R.layout.layout_transfer_dialog, null)

            val builder = AlertDialog.Builder(requireContext())
            builder.setView(viewDialog)

            // 搜索框提示与可见性
            viewDialog.findViewById<SearchView>(R.id.vSearch)
                .let { svFilter ->
                    when (visibleOption) {
                        1 -> {
                            svFilter.queryHint = getString(R.string.choose_transfer_in_account)
                        }
                        else -> {
                            svFilter.queryHint = getString(R.string.choose_transfer_out_account)
                        }
                    }

                    svFilter.visibility = searchView

                    // Submit returns false and leaves the default handling; every change is
                    // forwarded to the matching filter, whose results come back in the transfer
                    // list events.
                    svFilter.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(s: String): Boolean {
                            return false
                        }

                        override fun onQueryTextChange(s: String): Boolean {
                            when (visibleOption) {
                                1 -> {
                                    viewModel.filterIn(s)
                                }
                                0 -> {
                                    viewModel.filterOut(s)
                                }
                            }

                            return true
                        }
                    })

                    // 获取 AutoCompleteTextView
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        val searchTextContent =
                            svFilter.findViewById<AutoCompleteTextView>(
                                svFilter.context.resources.getIdentifier(
                                    "android:id/search_src_text",
                                    null, null
                                )
                            )
                        // 设置文本居下
                        searchTextContent.gravity = Gravity.BOTTOM
                    }
                }

            viewDialog.findViewById<TextView>(R.id.tvTitle).text = title

            // Attaches the shared adapter, so rows submitted later by filter events show up in
            // this dialog.
            viewDialog.findViewById<RecyclerView>(R.id.rvList).apply {
                layoutManager = LinearLayoutManager(this@TransFragment.context) // 设置布局管理器
                adapter = this@TransFragment.adapter // 设置适配器
            }

            val list = mutableListOf<TransferItem>()
            accountlist.forEach { option ->
                list.add(TransferItem(option.first, option.second, button))
            }
            // Each item keeps the button that opened the dialog, which is how the selection
            // handler knows which field was picked.
            adapter.submitList(list)

            // Cancel closes the dialog without a selection, so the button label stays as it was.
            viewDialog.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                (dialog as AlertDialog).cancel()
            }

            // The window is resized after show(), using the decor view's padding as the system bar
            // insets.
            dialog = builder.create()
            (dialog as AlertDialog).show()

            // 显示搜索框时多留一行高度
            val optionSize = if (searchView == View.VISIBLE) 2 else 1

            // As an example, 3 accounts with search shown give a dialog height of 5 × 45dp plus
            // top and bottom padding, while the list gets 3 × 45dp.
            val decorView = (this.dialog as AlertDialog).window!!.decorView
            val statusBarHeight = decorView.paddingTop
            val navigationBarHeight = decorView.paddingBottom

            (this.dialog as AlertDialog).window!!.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                calcDialogHeight(list.size + optionSize) + statusBarHeight + navigationBarHeight
            )

            adjustListHeight(list.size)
        }
    }

    /**
     * The list is capped at 9 rows against the dialog's 11, leaving room for the title and search
     * rows: 12 accounts give a 9 × 45dp list.
     */
    private fun adjustListHeight(size: Int) {
        var height = ResUtils.getDimensionPx(R.dimen.dp_45)

        if (size > 9) {
            height *= 9
        } else {
            height *= size
        }

        // The list's layout params are changed and assigned back so the new height takes effect.
        viewDialog.findViewById<RecyclerView>(R.id.rvList).let {
            val params: ViewGroup.LayoutParams = it.layoutParams
            params.height = height
            it.layoutParams = params
        }
    }
}
