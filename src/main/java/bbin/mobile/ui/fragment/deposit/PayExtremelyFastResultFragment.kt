/*
 * Shows the result of a fast deposit. Order number, reply, recipient, amount, bank and ATM details
 * come from the DepositInfoEvent map in the arguments, while bank names, currency and promotion
 * data come from the view model's payFastDepositData. onCreateView reads that map first.
 * onViewCreated then fills the argument-based fields, starts the load, registers the observers,
 * wires the bank button and binds feedback. The copy, countdown and panel-switch listeners in this
 * package receive the binding and this fragment, and call back into copyToClipboard and
 * formatCountdown. A how-to-use panel shares the layout with the result panel, and the two are
 * swapped by visibility.
 */
package bbin.mobile.ui.fragment.deposit

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.core.util.AmountFormatter
import app.core.util.EventObserver
import app.ui.dialog.MessageDialog
import app.ui.deposit.hilt.ExpandableAdapter
import app.ui.deposit.hilt.PayExtremelyFastResultFragmentBase
import app.di.provider.ProviderLocator
import app.databinding.layouts.FragmentPayExtremelyFastResultBinding
import app.core.ui.widget.feedback.FeedBackHelper
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.viewmodel.deposit.PayExtremelyFastResultViewModel
import com.game6.`in`.r1.R

/**
 * 閃電快捷 - 結果頁
 */
class PayExtremelyFastResultFragment : PayExtremelyFastResultFragmentBase<FragmentPayExtremelyFastResultBinding, PayExtremelyFastResultViewModel>() {

    // 外部傳入的查詢結果
    lateinit var depositResultInfoEvent: Map<String, String>
    // 回饋功能
    var feedBack: FeedBackHelper = ProviderLocator.feedBackHelper()

    /**
     * Each access goes through requireBinding from the base class rather than a cached field.
     */
    val binding get() = requireBinding()

    // 動態更新 ATM 資訊
    @SuppressLint("SetTextI18n")
    fun updateAtmText() {
        // Each of the three location keys may be absent or empty, and the when below picks a text
        // by which of them are present.
        val province = depositResultInfoEvent["Province"]
        val country = depositResultInfoEvent["Country"]
        val location = depositResultInfoEvent["Location"]

        // Branch order matters: the cases with two or three empty parts come first, so the later
        // single-empty cases only see two present parts. For example, Province "P", an empty
        // Country and Location "L" pass every pair check and land on the country-empty branch,
        // which formats type2_1 with P and L.
        when {
            province.isNullOrEmpty() && country.isNullOrEmpty() && location.isNullOrEmpty() -> {
                binding.tvATMType.text = getString(R.string.pay_fast_txt_unsubmited)
            }

            province.isNullOrEmpty() && country.isNullOrEmpty() -> {
                // 只有地點時
                binding.tvATMType.text = depositResultInfoEvent["Location"]
            }


            province.isNullOrEmpty() && location.isNullOrEmpty() -> {
                // A CountryType of "country" picks the county string; any other value, including
                // an absent key, picks the literal suffix.
                val sub = if (depositResultInfoEvent["CountryType"] == "country"){
                    getString(R.string.pay_company_county)
                } else {
                    "市"
                }
                binding.tvATMType.text = country.toString() + sub
            }

            country.isNullOrEmpty() && location.isNullOrEmpty() -> {
                binding.tvATMType.text = province + getString(R.string.pay_company_province)

            }

            // Reached only with province and country both present, since the earlier branches take
            // every case with two empty parts.
            location.isNullOrEmpty() -> {
                val key =
                    if (depositResultInfoEvent["CountryType"] == "country") {
                        R.string.pay_fast_country_type1_1
                    } else {
                        R.string.pay_fast_country_type1_2
                    }

                binding.tvATMType.text = String.format(getString(key), province, country)
            }

            province.isNullOrEmpty() -> {
                val key = if (depositResultInfoEvent["CountryType"] == "country") {
                    R.string.pay_fast_country_type2_2
                } else {
                    R.string.pay_fast_country_type2_3
                }

                binding.tvATMType.text = String.format(getString(key), country, location)
            }
            country.isNullOrEmpty() -> {
                val key = R.string.pay_fast_country_type2_1
                binding.tvATMType.text = String.format(getString(key), province, location)
            }

            else -> {
                // All three parts are present; CountryType chooses between the two formats, each
                // filled with province, country and location in that order.
                val key = if (depositResultInfoEvent["CountryType"] == "country") {
                    R.string.pay_fast_country_type0_1
                } else {
                    R.string.pay_fast_country_type0_2
                }

                binding.tvATMType.text = String.format(getString(key), province, country, location)
            }
        }
    }


    // 將「如何使用」說明內容綁定至 ExpandableListView
    // 並設定群組展開監聽
    fun setupHowUseList() {
        // Group titles and child lists are matched by index: group 0 gets the two sub1 strings and
        // group 1 gets the six sub2 strings.
        val groupList = listOf(
            getString(R.string.pay_fast_howuse_content1),
            getString(R.string.pay_fast_howuse_content2)
        )
        val expandableList = listOf(
            listOf(
                getString(R.string.pay_fast_howuse_sub1_content1),
                getString(R.string.pay_fast_howuse_sub1_content2)
            ),
            listOf(
                getString(R.string.pay_fast_howuse_sub2_content1),
                getString(R.string.pay_fast_howuse_sub2_content2),
                getString(R.string.pay_fast_howuse_sub2_content3),
                getString(R.string.pay_fast_howuse_sub2_content4),
                getString(R.string.pay_fast_howuse_sub2_content5),
                getString(R.string.pay_fast_howuse_sub2_content6)
            )
        )


        val adapter = ExpandableAdapter(requireContext(), groupList, expandableList)

        binding.elNote.setAdapter(adapter)
        // GroupExpandListener reads the adapter back from elNote when a group expands, so the
        // adapter set just above is the one it counts groups from.
        binding.elNote.setOnGroupExpandListener(GroupExpandListener(binding))

    }

    // 打開業務銀行網址
    fun setupBankButton() {
        binding.btn2Bank.setOnClickListener {
            // The click does nothing until payFastDepositData holds a value. Then first finds the
            // bank whose bankId equals the BankID argument, throwing NoSuchElementException if
            // none matches, and its url is opened with ACTION_VIEW.
            viewModel.payFastDepositData.value?.let { data ->
                val bankInfo = data.bank_list.first { it.bankId == depositResultInfoEvent["BankID"] }
                // The bank's page opens outside the app.
                startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(bankInfo.url)))

            }
        }
    }

    // 綁定 ViewModel LiveData
    fun observeViewModel() {
        // Fills the bank, account and option fields each time the deposit data changes; each first
        // lookup here throws if bank_list has no entry with the requested id.
        viewModel.payFastDepositData.observe(viewLifecycleOwner, Observer<PayFastDepositResponse> {
            binding.apply {
                // The how-to-use link is only made visible for non-THB currencies; for THB it
                // keeps the visibility the layout gives it.
                if (it.currency != "THB") {
                    tvHowuse.visibility = View.VISIBLE
                }

                tvAccount.text = it.user_info.username
                tvCurrency.text = it.user_info.currency

                // The result bank row uses ResultBankId, while the button and the bank row below
                // both use BankID.
                tvResultBankName.text = it.bank_list.first { bank -> bank.bankId == depositResultInfoEvent["ResultBankId"] }.note

                val rawText = getString(R.string.pay_fast_result_btn2bank)
                val defaultText = it.bank_list.first { bank -> bank.bankId == depositResultInfoEvent["BankID"] }.note
                // The note of the BankID bank fills the placeholder in the button text.
                btn2Bank.text = String.format(rawText, defaultText)

                tvBankName.text = it.bank_list.first { bank -> bank.bankId == depositResultInfoEvent["BankID"] }.note

                tvWayName.text = it.deposit_way[depositResultInfoEvent["DepositWay"]]

                // 依存款方式判斷是否顯示 ATM 類型
                val depositWay = depositResultInfoEvent["DepositWay"]
                // The ATM row is shown only for deposit ways 2, 3 and 4 with a currency other than
                // THB; way 3 with THB, or way 1 with any currency, hides it.
                when (depositWay) {
                    "2", "3", "4" -> {
                        if (it.currency != "THB") {
                            binding.llATMType.visibility = View.VISIBLE
                        } else {
                            binding.llATMType.visibility = View.GONE
                        }

                    }
                    else -> {
                        binding.llATMType.visibility = View.GONE
                    }
                }

                // 判斷是否放棄參加優惠
                if (it.is_abandon_sp == "Y" && depositResultInfoEvent.getValue("Money").toDouble() >= it.sp_limit.toDouble()) {
                    binding.llSdAbandon.visibility = View.VISIBLE
                } else {
                    binding.llSdAbandon.visibility = View.GONE
                }


            }
        })

        viewModel.loadingState().observe(viewLifecycleOwner, EventObserver {
            mainViewModel.setLoading(it)
        })

        viewModel.maintenanceState.observe(viewLifecycleOwner, EventObserver {
            val dialog = MessageDialog(requireActivity())
            dialog.singleButton()
            dialog.setTitle(getString(R.string.SystemMsg))

            // A "state" value shows the maintenance message, and on confirm pops the back stack up
            // to and including payExtremelyFastFragment; any other value only shows the
            // contact-service message, with no confirm action set here.
            when(it) {
                "state" -> {
                    dialog.setMessage(getString(R.string.err5040216100005))
                    dialog.setOnConfirm {
                        findNavController().popBackStack(R.id.payExtremelyFastFragment, true)
                    }
                }
                else -> {
                    dialog.setMessage(getString(R.string.errPlzContactService))
                }
            }

            dialog.show()

        })

    }


    // 初始化 UI 元件
    fun initViews() {
        // Starts the load before the observers exist. observeViewModel runs later in
        // onViewCreated, and LiveData delivers its latest value to a new observer, so an early
        // result still reaches the views.
        viewModel.loadPayFastDeposit()

        binding.apply {
            // The link text is wrapped in u tags so that HtmlCompat renders it underlined.
            tvHowuse.text = HtmlCompat.fromHtml(
                "<u>${getString(R.string.pay_fast_howuse)}</u>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            setupHowUseList()

            //  切換介面
            tvHowuse.setOnClickListener(ShowHowUseListener(binding))
            // ShowHowUseListener and ShowResultListener swap which of the two panels is visible.
            howUseBack.setOnClickListener(ShowResultListener(binding))


            // 更新資訊
            tvResultOrderNumber.text = depositResultInfoEvent["ResultOrder"] // 訂單號碼
            tvResultMessage.text = depositResultInfoEvent["ResultMessage"]

            // 無回覆的狀況下
            if (depositResultInfoEvent["ResultMessage"].isNullOrEmpty()){
                // With no reply, both the text and its copy control are hidden, so the reply copy
                // control cannot be tapped with empty text.
                tvResultMessage.visibility = View.GONE
                msgCopy.visibility = View.GONE
            }

            tvResultRecipient.text = depositResultInfoEvent["ResultRecipient"] //收款人
            //收款金額-存款金額
            tvMoney.text = depositResultInfoEvent["Money"]?.let { AmountFormatter.format(it, "###,###,##0") }
            tvBankUsername.text = depositResultInfoEvent["BankUserName"] //銀行戶名
            // Reads the map set in onCreateView directly, so it depends on that having run first.
            updateAtmText()

            // An absent or empty DepositAcount shows the unsubmitted text; otherwise the stored
            // value is shown.
            tvDepositAcc.text =
                depositResultInfoEvent["DepositAcount"].let { it.isNullOrEmpty().let { missing ->
                    if(missing){
                        getString(R.string.pay_fast_txt_unsubmited)
                    }else{
                        depositResultInfoEvent["DepositAcount"]
                    }
                } }

            // Only the exact value Y shows yes; an absent or any other value shows no.
            tvAbandon.text = if (depositResultInfoEvent["Abandon"] == "Y") getString(R.string.pay_company_yes) else getString(R.string.pay_company_no)
        }

        binding.apply {
            // Each copy listener reads its view text when tapped, so the texts set above are what
            // get copied.
            orderCopy.setOnClickListener(CopyOrderNumberClickListener(binding, this@PayExtremelyFastResultFragment))

            bankCopy.setOnClickListener(CopyBankNameClickListener(binding, this@PayExtremelyFastResultFragment))

            msgCopy.setOnClickListener(CopyResultMessageClickListener(binding, this@PayExtremelyFastResultFragment))

            recipientCopy.setOnClickListener(CopyRecipientClickListener(binding, this@PayExtremelyFastResultFragment))
        }

        // 3600000 ms with a 1000 ms interval is a one-hour countdown, updated once per second
        // through CountdownTimer.onTick.
        CountdownTimer(binding, 3600000, 1000,  this@PayExtremelyFastResultFragment).start() // 啟動 1 hr 倒數計時

    }

    /**
     * Puts the text on the system clipboard, reads the primary clip back, shows the copied toast
     * and returns the text of the clip's first item.
     */
    fun copyToClipboard(text: String): String {
        // 取得剪貼簿管理器
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // 建立要複製的文字資料（ClipData）
        val clipData = ClipData.newPlainText("PayFastInfo Copy", text)

        // 將資料放入系統剪貼簿
        clipboard.setPrimaryClip(clipData)

        // 取得剪貼簿內容（可用於驗證是否複製成功）
        val pasteData = clipboard.primaryClip

        // 顯示提示訊息：已複製到剪貼簿
        Toast.makeText(context, getString(R.string.pay_fast_copied), Toast.LENGTH_SHORT).show()

        // 回傳系統中目前的剪貼簿內容
        return pasteData?.getItemAt(0)?.text.toString()
    }

    // 從 Argument 解析參數
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set here, before onViewCreated, because initViews and the observers read this lateinit
        // map; if the argument is absent, the cast of null throws.
        depositResultInfoEvent = arguments?.getSerializable("DepositInfoEvent")
                as Map<String, String>
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // initViews starts the load and fills the argument-based fields before the observers and
        // the bank button are wired.
        initViews()
        observeViewModel()

        setupBankButton()

        // 綁定回饋功能
        feedBack.bind(
            viewLifecycleOwner,
            binding.clAll
        )  {
            // The callback passed to feedBack.bind navigates to feedBackFragment through
            // mainViewModel.
            mainViewModel.navigate(R.id.feedBackFragment)
        }

    }

    override val viewModelClass: Class<PayExtremelyFastResultViewModel> =
        PayExtremelyFastResultViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_pay_extremely_fast_result

    override fun getBindingVariable(): Int = 75

    // 格式化時間
    fun formatCountdown(millis: Long): String {
        // Counts whole seconds only: 3599500 ms becomes 3599 s, which is 0 h, 59 min and 59 s and
        // gives the short form 59:59, while 3600000 ms gives 01:00:00.
        val totalSeconds = (millis / 1000).toInt()
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        // Hours appear only when at least one full hour remains.
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
}
