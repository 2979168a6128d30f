/*
 * Part of the platform stand-in (see PlatformStandIn.kt): the deposit paths. It holds the deposit
 * methods' banks and channels the platform offers, each member's bank binding and the deposits the
 * members made, as state a test may change. No money moves.
 */
package stubs.platform

import bbin.mobile.data.api.deposit.Abandon
import bbin.mobile.data.api.deposit.AppPayDepositRequest
import bbin.mobile.data.api.deposit.AppPayDepositResponse
import bbin.mobile.data.api.deposit.BankListResponse
import bbin.mobile.data.api.deposit.DepositInfoResponse
import bbin.mobile.data.api.deposit.DepositPayDataResponse
import bbin.mobile.data.api.deposit.DepositQuickRequest
import bbin.mobile.data.api.deposit.DepositQuickResponse
import bbin.mobile.data.api.deposit.OtherDeposit
import bbin.mobile.data.api.deposit.PayCompanyGetAccountListResponse
import bbin.mobile.data.api.deposit.CGGBPayQrCodeResponse
import bbin.mobile.data.api.deposit.PayCompanyDepositRequest
import bbin.mobile.data.api.deposit.PayCompanyDepositResponse
import bbin.mobile.data.api.deposit.PayCompanyDisplayResponse
import bbin.mobile.data.api.deposit.PayCompanySetBranchRequest
import bbin.mobile.data.api.deposit.DepositPayFastRequest
import bbin.mobile.data.api.deposit.DepositPayFastResponse
import bbin.mobile.data.api.deposit.PayFastDepositResponse
import bbin.mobile.data.api.deposit.PayBank
import bbin.mobile.data.api.deposit.PayQuickDataResponse
import bbin.mobile.data.api.deposit.PayQuickDefaultResponse
import bbin.mobile.data.api.deposit.PayQuickDepositRequest
import bbin.mobile.data.api.deposit.PayQuickDepositResponse
import bbin.mobile.data.api.deposit.PayQuickEntriesListResponse
import bbin.mobile.data.api.deposit.PaymentChannel
import bbin.mobile.data.api.deposit.PaymentChannelResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * The platform stand-in's deposit paths.
 */
class DepositRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The banks (vendors) of each online deposit method, by the pay data's list name (e.g. "pay_bank_list"). */
    val banks: MutableMap<String, MutableList<PayBank>> = ConcurrentHashMap()

    /** The extra deposit links listed under "other deposit". */
    val otherDeposits: MutableList<OtherDeposit> = java.util.Collections.synchronizedList(ArrayList())

    /** The offer rule of the online methods: percent of the deposit, up to max a deposit and dailyMax a day. */
    @Volatile var abandon = Abandon("0", "0", "0", "0", "N", "N")

    /** The members whose bank account is bound (the bank-check and extremely-fast pages ask for one). */
    val bankBound: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The banks the platform knows (id, name, logo URL), as AIOApp/BankList lists them. */
    val bankNames: MutableList<BankListResponse.Data> = java.util.Collections.synchronizedList(ArrayList())

    /** The company's receiving accounts a bound member may pay into by bank check. */
    val companyAccounts: MutableList<PayCompanyGetAccountListResponse.Data> = java.util.Collections.synchronizedList(ArrayList())

    /** The company (bank transfer) deposit's receiving accounts, at the banks of [bankNames]. */
    val companyRemits: MutableList<PayCompanyDisplayResponse.Remit> = java.util.Collections.synchronizedList(ArrayList())

    /** The company deposit's pay methods. */
    val companyPayMethods: MutableList<PayCompanyDisplayResponse.PayMethod> = java.util.Collections.synchronizedList(
        mutableListOf(PayCompanyDisplayResponse.PayMethod(1, "ATM transfer"), PayCompanyDisplayResponse.PayMethod(2, "Online banking")))

    /** The company deposit's least and most amount, and the amount from which it earns the offer. */
    @Volatile var companySet = PayCompanyDisplayResponse.PaySet("100", "30000", "1000")

    /** The company deposits the members made, in order (entry "PC" + 100001 + index): account and request. */
    val companyDeposits: MutableList<Pair<String, PayCompanyDepositRequest>> = java.util.Collections.synchronizedList(ArrayList())

    /** The branch saved to a company deposit, by entry id. */
    val companyBranches: MutableMap<String, String> = ConcurrentHashMap()

    /** The CGPay wallets the stand-in knows: wallet account to its password. */
    val cgPayWallets: MutableMap<String, String> = ConcurrentHashMap()

    /** The extremely-fast (PayFast) deposit's banks: id, code, name, the bank's web page. */
    val payFastBanks: MutableList<PayFastDepositResponse.Bank> = java.util.Collections.synchronizedList(ArrayList())

    /** The PayFast deposit ways by key ("2", "3" and "4" ask for the ATM area). */
    val payFastWays: MutableMap<String, String> = java.util.Collections.synchronizedMap(linkedMapOf("1" to "Online transfer", "2" to "ATM"))

    /** The least and the most a PayFast deposit may be. */
    @Volatile var payFastMin = "100"
    @Volatile var payFastMax = "50000"

    /** The PayFast deposits the members made, in order: account and request. */
    val payFastDeposits: MutableList<Pair<String, DepositPayFastRequest>> = java.util.Collections.synchronizedList(ArrayList())

    /** The methods quick pay offers (PaymentChannel2 codes: "1" bank, "2" card, "3" phone, "8" QR code). */
    val payQuickMethods: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf("1", "2", "3", "8"))

    /** The channels of each bank (vendor) id, with their limits. */
    val channels: MutableMap<String, MutableList<PaymentChannel>> = ConcurrentHashMap()

    /** The quick-pay deposits the members made, in order: account, day (yyyy-MM-dd) and request. */
    val payQuickDeposits: MutableList<Triple<String, String, PayQuickDepositRequest>> = java.util.Collections.synchronizedList(ArrayList())

    /** The online-channel deposits the members made, in order: account and request. */
    val quickDeposits: MutableList<Pair<String, DepositQuickRequest>> = java.util.Collections.synchronizedList(ArrayList())

    /** The App-pay deposits the members made, in order: account and request. */
    val appPayDeposits: MutableList<Pair<String, AppPayDepositRequest>> = java.util.Collections.synchronizedList(ArrayList())

    private fun list(name: String): List<PayBank> = banks[name]?.toList() ?: emptyList()

    private fun query(request: RecordedRequest, name: String): String? = request.requestUrl?.queryParameter(name)

    /** The channel of a bank by its id. */
    private fun channelOf(bankId: String, channelId: String): PaymentChannel? = channels[bankId]?.firstOrNull { it.id == channelId }

    /** The bank a quick-pay deposit went to, by its method's lists. */
    private fun bankName(bankId: String): String =
        listOf("pay_bank_list", "pay_card_bank_list", "pay_phone_bank_list", "pay_qrcode_bank_list")
            .flatMap { list(it) }.firstOrNull { it.id == bankId }?.name ?: bankId

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "${PlatformStandIn.API}/AIO6/DepositManage/Default" -> member(request) { user ->
            platform.json(DepositInfoResponse(if (user.account in bankBound) "Y" else "N"))
        }
        "${PlatformStandIn.API}/AIO6/DepositManage/DepositPayData" -> member(request) {
            platform.json(DepositPayDataResponse(list("pay_bank_list"), list("pay_card_bank_list"), list("pay_phone_bank_list"),
                list("pay_qrcode_bank_list"), list("cg_pay_bank_list"), list("goubau_pay_bank_list"),
                list("crypto_deposit_bank_list"), list("pay_digital_bank_list"), list("pay_app_bank_list"),
                otherDeposits.toList(), abandon, abandon, abandon, abandon, "N"))
        }
        "${PlatformStandIn.API}/AIO6/AIOApp/BankList" -> member(request) {
            platform.json(BankListResponse().apply { addAll(bankNames) })
        }
        // The accounts are shown only to a member with a bank account bound.
        "${PlatformStandIn.API}/AIO6/DepositManage/PayCompany/AccountList" -> member(request) { user ->
            if (user.account !in bankBound) {
                platform.apiError(400, "01", PayCompanyGetAccountListResponse.Prompt.NEED_TO_BIND_BANK.strCode, "Please bind a bank account first.")
            } else {
                platform.json(PayCompanyGetAccountListResponse().apply { addAll(companyAccounts) })
            }
        }
        // Company deposit: a bound member's banks, receiving accounts, pay methods and limits.
        "${PlatformStandIn.API}/AIO6/DepositManage/PayCompany/Display" -> member(request) { user ->
            if (user.account !in bankBound) {
                platform.apiError(400, "01", PayCompanyDisplayResponse.Prompt.NEED_TO_BIND_BANK.strCode, "Please bind a bank account first.")
            } else {
                platform.json(PayCompanyDisplayResponse(bankNames.map { PayCompanyDisplayResponse.Bank(it.strId.toInt(), it.strName, "${platform.domain}/bank/${it.strId}") },
                    companyRemits.toList(), companyPayMethods.toList(), companySet, "N", "PC" + (100001 + companyDeposits.size)))
            }
        }
        // A deposit without the session of a captcha the page was shown (one try each), an amount outside the limits (the
        // account's own or the deposit's) or an unknown account is refused; else the deposit is recorded.
        "${PlatformStandIn.API}/AIO6/DepositManage/PayCompany/Deposit" -> member(request) { user ->
            val deposit = platform.gson.fromJson(request.body.readUtf8(), PayCompanyDepositRequest::class.java)
            val remit = companyRemits.firstOrNull { it.id == deposit.remitId && it.bankId.toString() in bankNames.map { b -> b.strId } }
            val min = maxOf(companySet.depositMin.toDouble(), remit?.amountMin?.toDoubleOrNull() ?: 0.0)
            val max = remit?.amountMax?.toDoubleOrNull()?.takeIf { it > 0 } ?: companySet.depositMax.toDouble()
            if (!platform.takeImageSession(deposit.payerName)) {
                platform.apiError(400, "01", PAY_COMPANY_REFUSED, "The captcha has expired. Open the page again.")
            } else if (remit == null || deposit.amount < min || deposit.amount > max) {
                platform.apiError(400, "01", PAY_COMPANY_REFUSED, "The amount must be between $min and $max at this account.")
            } else {
                companyDeposits.add(user.account to deposit)
                platform.json(PayCompanyDepositResponse("PC" + (100000 + companyDeposits.size)))
            }
        }
        "${PlatformStandIn.API}/AIO6/DepositManage/PayCompany/SetBranch" -> member(request) { user ->
            val branch = platform.gson.fromJson(request.body.readUtf8(), PayCompanySetBranchRequest::class.java)
            val index = branch.entryId.removePrefix("PC").toIntOrNull()?.minus(100001)
            val ours = index != null && companyDeposits.getOrNull(index)?.first == user.account
            if (ours) companyBranches[branch.entryId] = branch.branch
            platform.json(ours)
        }
        // CGPay (CGGB) wallet binding. Without a wallet account: the code the wallet app scans to bind this
        // member. With one: its password must match, then the wallet is bound (CGGB/Account answers "Y").
        "${PlatformStandIn.API}/AIO6/DepositManage/CGGB/QRcode" -> member(request) { user ->
            val payType = query(request, "payType").orEmpty()
            val wallet = query(request, "account")
            when {
                wallet == null -> platform.json(CGGBPayQrCodeResponse("${platform.domain}/cggb/bind?payType=$payType&member=${user.account}"))
                cgPayWallets[wallet] != query(request, "token") ->
                    platform.apiError(400, "01", CG_ACCOUNT_ERROR, "The CGPay account or password is wrong.")
                else -> {
                    platform.withdrawal.payWallets[user.account to payType] = WithdrawalRoutes.PayWallet(wallet, payType, wallet, user.realName)
                    platform.json(CGGBPayQrCodeResponse(null))
                }
            }
        }
        "${PlatformStandIn.API}/AIO6/RemitManage/PayFast/Initial" -> member(request) { user -> platform.json(payFastInitial(user)) }
        // An amount outside the limits is refused with the platform's amount code; else the order is recorded.
        "${PlatformStandIn.API}/AIO6/RemitManage/PayFast/Deposit" -> member(request) { user ->
            val deposit = platform.gson.fromJson(request.body.readUtf8(), DepositPayFastRequest::class.java)
            val money = deposit.money.toDoubleOrNull()
            if (money == null || money < payFastMin.toDouble() || money > payFastMax.toDouble()) {
                platform.apiError(400, "01", PAY_FAST_AMOUNT, "The amount must be between $payFastMin and $payFastMax.")
            } else {
                payFastDeposits.add(user.account to deposit)
                val bank = payFastBanks.firstOrNull { it.bankId == deposit.bank_id }
                val waiting = payFastDeposits.count { it.first == user.account }
                platform.json(DepositPayFastResponse(deposit.bank_id, "Transfer ${deposit.money} from ${deposit.username} within one hour ($waiting of your orders waiting).",
                    "PF" + (100000 + payFastDeposits.size), bank?.let { "${it.note} receiving account" } ?: ""))
            }
        }
        // Quick pay: the methods need no session; the rest are a member's.
        "${PlatformStandIn.API}/AIO6/DepositManage/PayQuick/DefaultData" ->
            platform.json(PayQuickDefaultResponse(payQuickMethods.toList()))
        "${PlatformStandIn.API}/AIO6/DepositManage/PayQuick/DepositPayData" -> member(request) {
            platform.json(PayQuickDataResponse(list("pay_bank_list"), list("pay_card_bank_list"), list("pay_phone_bank_list"),
                list("pay_qrcode_bank_list"), abandon))
        }
        "${PlatformStandIn.API}/AIO6/DepositManage/PayQuick/PaymentChannel" -> member(request) {
            platform.json(PaymentChannelResponse(null, channels[query(request, "bank_id")]?.toList() ?: emptyList()))
        }
        // An amount outside the channel's limits is refused; else the order is recorded.
        "${PlatformStandIn.API}/AIO6/DepositManage/PayQuick/Deposit" -> member(request) { user ->
            val deposit = platform.gson.fromJson(request.body.readUtf8(), PayQuickDepositRequest::class.java)
            val channel = channelOf(deposit.bankId, deposit.merchantId)
            val money = deposit.amount.toDoubleOrNull()
            if (channel == null || money == null || money < channel.depositMin.toDouble() || money > channel.depositMax.toDouble()) {
                platform.apiError(400, "01", PAY_QUICK_AMOUNT, "The amount must be between ${channel?.depositMin} and ${channel?.depositMax}.")
            } else {
                payQuickDeposits.add(Triple(user.account, java.time.LocalDate.now().toString(), deposit))
                val orderId = "PQ" + (100000 + payQuickDeposits.size)
                platform.json(PayQuickDepositResponse(orderId, deposit.amount, "${platform.domain}/pay/$orderId"))
            }
        }
        // The member's quick-pay deposits between the two days, of one method ("all": every one) and bank.
        "${PlatformStandIn.API}/AIO6/DepositManage/PayQuick/EntriesList" -> member(request) { user ->
            val from = query(request, "start_date").orEmpty()
            val to = query(request, "end_date").orEmpty()
            val method = query(request, "pay_method")
            val bank = query(request, "pay_bank")
            val entries = payQuickDeposits.toList().withIndex().filter { (_, d) ->
                d.first == user.account && d.second >= from && d.second <= to &&
                    (method == "all" || d.third.payMethodId == method) && (bank == null || d.third.bankId == bank)
            }.map { (i, d) ->
                PayQuickEntriesListResponse.Entry("PQ" + (100001 + i), d.second, d.third.payMethodId, bankName(d.third.bankId),
                    d.third.amount, "Pending")
            }
            platform.json(PayQuickEntriesListResponse(entries))
        }
        // The online channels of a bank (the method's bank lists hold the bank).
        "${PlatformStandIn.API}/AIO6/DepositManage/PaymentChannel" -> member(request) {
            val bankChannels = channels[query(request, "bank_id")]?.toList() ?: emptyList()
            platform.json(PaymentChannelResponse(null, bankChannels))
        }
        // An amount outside the channel's limits is refused with the limit-changed code; else the order is recorded.
        "${PlatformStandIn.API}/AIO6/DepositManage/DepositQuick" -> member(request) { user ->
            val deposit = platform.gson.fromJson(request.body.readUtf8(), DepositQuickRequest::class.java)
            val channel = deposit.merchantId?.let { channelOf(deposit.bankId, it) }
            if (channel == null || deposit.amount < channel.depositMin.toDouble() || deposit.amount > channel.depositMax.toDouble()) {
                platform.apiError(400, "01", if (channel != null && deposit.amount < channel.depositMin.toDouble()) QUICK_MIN_CHANGED else PAY_QUICK_AMOUNT,
                    "The amount must be between ${channel?.depositMin} and ${channel?.depositMax}.")
            } else {
                quickDeposits.add(user.account to deposit)
                val orderId = "DQ" + (100000 + quickDeposits.size)
                platform.json(DepositQuickResponse(deposit.abandonGiveUp, deposit.amount.toString(), orderId, "${platform.domain}/pay/$orderId", ""))
            }
        }
        // App pay: a vendor's merchants are its channels; a deposit within the merchant's limits gets its payment page.
        "${PlatformStandIn.API}/AIO6/DepositManage/UserManage/Merchant" -> member(request) {
            platform.json(channels[query(request, "payment_vendor_id")]?.toList() ?: emptyList<PaymentChannel>())
        }
        "${PlatformStandIn.API}/AIO6/DepositManage/UserManage/Deposit" -> member(request) { user ->
            val deposit = platform.gson.fromJson(request.body.readUtf8(), AppPayDepositRequest::class.java)
            val merchant = channelOf(deposit.paymentVendorId, deposit.merchantId)
            val money = deposit.amount.toDoubleOrNull()
            if (merchant == null || money == null || money < merchant.depositMin.toDouble() || money > merchant.depositMax.toDouble()) {
                platform.apiError(400, "01", PAY_QUICK_AMOUNT, "The amount must be between ${merchant?.depositMin} and ${merchant?.depositMax}.")
            } else {
                appPayDeposits.add(user.account to deposit)
                platform.json(AppPayDepositResponse("${platform.domain}/pay/AP" + (100000 + appPayDeposits.size)))
            }
        }
        else -> null
    }

    private fun payFastInitial(user: PlatformStandIn.User) = PayFastDepositResponse(
        audit_complex = "1", audit_point = PayFastDepositResponse.AuditPoint("N", "", ""), bank_list = payFastBanks.toList(),
        bb_balance = user.balance, currency = user.currency, daily_ab_sp_max = "0", daily_ab_sp_max_value = "0",
        deposit_way = LinkedHashMap(payFastWays), depost_over_text = "Deposits over $payFastMax are refused.",
        depost_up_text = "Deposits start at $payFastMin.",
        fields_set = PayFastDepositResponse.FieldsSet("N", "N", "Y", "N", "Y", "Y", "N", "N", "N", "N", "N", "N"),
        game_limit = emptyMap(), gold_max_co = payFastMax, gold_min_co = payFastMin, is_abandon_sp = "Y",
        real_abandon_sp = "N", sp_limit = payFastMin, sp_max = abandon.max ?: "0", sp_rate = abandon.percent ?: "0",
        daily_sp_max = abandon.dailyMax, user_info = PayFastDepositResponse.UserInfo(
            "", user.account, emptyList(), user.balance, "", "", user.currency, true, "", user.id.toString(), "en", "", emptyMap(),
            user.account, user.account, "", "", false, "", "", "", "", false, "", user.id.toString(), "", user.account),
        website_title = "Deposit")

    companion object {
        // The platform's code for a PayFast amount outside the limits.
        private const val PAY_FAST_AMOUNT = "150300078"
        // The platform's code for a quick-pay amount outside the channel's limits.
        private const val PAY_QUICK_AMOUNT = "151140012"
        // The platform's code for a CGPay account it can't bind.
        private const val CG_ACCOUNT_ERROR = "111030260"
        // The stand-in's code for a company deposit it refuses.
        private const val PAY_COMPANY_REFUSED = "151140013"
        // The platform's code for an amount under a channel's (changed) least.
        private const val QUICK_MIN_CHANGED = "151140011"
    }

    /** The member of a live session, or the session's end. */
    private fun member(request: RecordedRequest, answer: (PlatformStandIn.User) -> MockResponse): MockResponse =
        platform.sessionUser(request)?.let(answer) ?: platform.sessionExpired()
}
