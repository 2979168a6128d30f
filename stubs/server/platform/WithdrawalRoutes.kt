/*
 * Part of the platform stand-in (see PlatformStandIn.kt): the withdrawal page's switches, the
 * member's bank check, the bank, CGPay, GouBau and crypto withdrawals (limits, withdrawal password,
 * real name, exchange rates, balance), the balance recycle and the transfer between a member's game-platform wallets (WalletRoutes keeps them).
 */
package stubs.platform

import bbin.mobile.data.api.deposit.ApplyCGPayDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCGPayDispensingResponse
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingRequest
import bbin.mobile.data.api.deposit.ApplyCryptoDispensingResponse
import bbin.mobile.data.api.deposit.ApplyDispensingRequest
import bbin.mobile.data.api.deposit.ApplyDispensingResponse
import bbin.mobile.data.api.deposit.AuditDepositResponse
import bbin.mobile.data.api.deposit.BalanceRecycleResponse
import bbin.mobile.data.api.deposit.CGPayAccountResponse
import bbin.mobile.data.api.deposit.CGPayDigitalExchangeResponse
import bbin.mobile.data.api.deposit.CGPayDispensingDisplayResponse
import bbin.mobile.data.api.deposit.CheckCGPayRealNameResponse
import bbin.mobile.data.api.deposit.CheckDispensingResponse
import bbin.mobile.data.api.deposit.CryptoDispensingDisplayResponse
import bbin.mobile.data.api.deposit.CryptoExchangeResponse
import bbin.mobile.data.api.deposit.CryptoWalletBindRequest
import bbin.mobile.data.api.deposit.DispensingDisplayResponse
import bbin.mobile.data.api.deposit.PageInfoResponse
import bbin.mobile.data.api.deposit.TransferBalanceRequest
import bbin.mobile.data.api.deposit.TransferListResponse
import bbin.mobile.data.api.member.user.CheckBankSetResponse
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The platform stand-in's paths of withdrawal, wallet transfer and balance.
 */
class WithdrawalRoutes(private val platform: PlatformStandIn) : PlatformStandIn.Routes {

    /** The withdrawal methods the page offers ("Y" or "N" each); a test may turn one. */
    class Switches(@Volatile var bank: String = "Y", @Volatile var cgPay: String = "N",
                   @Volatile var gouBau: String = "N", @Volatile var crypto: String = "N")

    /** One withdrawal the platform accepted. */
    data class Withdrawal(val account: String, val accountId: String, val amount: BigDecimal, val fee: BigDecimal)

    val switches = Switches()

    /** The limits of one bank withdrawal and its fee (percent of the amount, capped). */
    @Volatile var minimum = BigDecimal("100")
    @Volatile var maximum = BigDecimal("50000")
    @Volatile var feePercent = BigDecimal("1")
    @Volatile var feeMax = BigDecimal("50")

    /** The withdrawals by member, in the order made. */
    val withdrawals = CopyOnWriteArrayList<Withdrawal>()

    /** The transfers between game-platform wallets: member, time and request, in the order made. */
    val transfers = CopyOnWriteArrayList<Triple<String, String, TransferBalanceRequest>>()

    /** The deposits whose bets the platform audits before a withdrawal, by member; a test may set them. */
    val audits = ConcurrentHashMap<String, List<AuditDepositResponse.AuditData>>()

    /**
     * A member's crypto withdrawal account: its coin, the wallet address bound to it (empty until
     * bound) and the coin's rate (coins per unit of the member's currency).
     */
    class CryptoAccount(val id: String, val coin: String, @Volatile var address: String = "",
                        @Volatile var rate: BigDecimal = BigDecimal("0.14"))

    /** The crypto accounts by member; a test may add them. */
    val cryptoAccounts = ConcurrentHashMap<String, MutableList<CryptoAccount>>()

    /** A CGPay or GouBau wallet bound to a member: its id, name, number and the holder's real name. */
    class PayWallet(val id: String, val name: String, val number: String, val holder: String)

    /** The bound wallets by member and pay type ("CGPay" or "GouBau"); a test may bind one. */
    val payWallets = ConcurrentHashMap<Pair<String, String>, PayWallet>()

    /** A digital currency a CGPay withdrawal is paid in, with its rate to the member's currency. */
    class Digital(val id: String, val name: String, @Volatile var rate: BigDecimal)

    /** The digital currencies of CGPay withdrawals. */
    val digitals = CopyOnWriteArrayList(listOf(Digital("1", "CGP", BigDecimal("1.00"))))

    /** The bonus on a CGPay or GouBau withdrawal: percent of the amount, capped. */
    @Volatile var offerPercent = BigDecimal("1")
    @Volatile var offerMax = BigDecimal("20")

    /** The seconds a quoted rate holds. */
    @Volatile var rateExpire = 60

    override fun answer(path: String, request: RecordedRequest): MockResponse? = when (path) {
        "$DEPOSIT/GetPageInfo" -> member(request) {
            platform.json(PageInfoResponse(switches.cgPay, switches.gouBau, switches.bank, switches.crypto))
        }
        "${PlatformStandIn.API}/BankManage/CheckBankSet" -> {
            // This call names the member in its query, not its headers.
            val url = request.requestUrl!!
            val user = platform.userOfSession(url.queryParameter("sid").orEmpty())
                ?.takeIf { it.id.toString() == url.queryParameter("userid") }
            if (user == null) platform.sessionExpired()
            else platform.json(CheckBankSetResponse(if (user.bankAccount.isNotEmpty()) "Y" else "N"))
        }
        "$DEPOSIT/CGGB/Account" -> member(request) { user ->
            val payType = request.requestUrl!!.queryParameter("payType").orEmpty()
            platform.json(CGPayAccountResponse(if (payWallets.containsKey(user.account to payType)) "Y" else "N"))
        }
        "$DEPOSIT/CGGB/Display" -> member(request) { user ->
            walletDisplay(user, request.requestUrl!!.queryParameter("payType").orEmpty())
        }
        "$DEPOSIT/CGGB/CheckRealName" -> member(request) { user ->
            val url = request.requestUrl!!
            val wallet = payWallets[user.account to url.queryParameter("payType").orEmpty()]
            // An empty status: the name is the wallet holder's; otherwise why it is not.
            platform.json(CheckCGPayRealNameResponse(
                if (wallet != null && wallet.holder == url.queryParameter("real_name")?.trim()) ""
                else "The name does not match the wallet's holder."))
        }
        "$DEPOSIT/Digital/Exchange" -> member(request) {
            val digital = digitals.firstOrNull { it.id == request.requestUrl!!.queryParameter("bankId") }
            if (digital == null) platform.apiError(400, "01", NO_ACCOUNT, "No such currency.")
            else platform.json(CGPayDigitalExchangeResponse(digital.rate.toPlainString(), rateExpire))
        }
        "$DEPOSIT/CGGB/Withdrawal" -> member(request) { user ->
            walletWithdraw(user, platform.gson.fromJson(request.body.readUtf8(), ApplyCGPayDispensingRequest::class.java))
        }
        "$DEPOSIT/Display" -> member(request) { user -> display(user) }
        "$DEPOSIT/Audit" -> member(request) { user -> audit(user) }
        // What the audit holds back: the withdrawal passes as is when nothing is.
        "$DEPOSIT/CheckWithdrawal" -> member(request) { user ->
            val held = Held(audits[user.account].orEmpty())
            platform.json(CheckDispensingResponse(if (held.giveBack.signum() == 0 && held.govMoney.signum() == 0) "Y" else "N",
                held.giveBack.toPlainString(), held.govMoney.toPlainString(), held.charge.toPlainString()))
        }
        "$DEPOSIT/Withdrawal" -> member(request) { user ->
            withdraw(user, platform.gson.fromJson(request.body.readUtf8(), ApplyDispensingRequest::class.java))
        }
        "$DEPOSIT/Crypto/Display" -> member(request) { user ->
            platform.json(CryptoDispensingDisplayResponse(cryptoAccounts[user.account].orEmpty().map {
                CryptoDispensingDisplayResponse.WithdrawCrypto(it.id, it.coin, it.address, minimum.toPlainString(),
                    maximum.toPlainString(), "", feePercent.toPlainString(), feeMax.toPlainString(), "N")
            }, "0", "0", user.balance))
        }
        "$DEPOSIT/Crypto/Exchange" -> member(request) { user ->
            val id = request.requestUrl!!.queryParameter("bank_info_id")
            val account = cryptoAccounts[user.account].orEmpty().firstOrNull { it.id == id }
            if (account == null) platform.apiError(400, "01", NO_ACCOUNT, "No such crypto account.")
            else platform.json(CryptoExchangeResponse(account.rate.toPlainString(), null, rateExpire))
        }
        "$DEPOSIT/Crypto/Withdrawal" -> member(request) { user ->
            cryptoWithdraw(user, platform.gson.fromJson(request.body.readUtf8(), ApplyCryptoDispensingRequest::class.java))
        }
        "$DEPOSIT/Crypto/Bind" -> member(request) { user ->
            val bind = platform.gson.fromJson(request.body.readUtf8(), CryptoWalletBindRequest::class.java)
            val account = cryptoAccounts[user.account].orEmpty().firstOrNull { it.id == bind.bankId.toString() }
            when {
                account == null -> platform.apiError(400, "01", NO_ACCOUNT, "No such crypto account.")
                bind.walletName.isBlank() -> platform.apiError(400, "01", NO_ACCOUNT, "Please enter the wallet address.")
                else -> { account.address = bind.walletName.trim(); platform.json(true) }
            }
        }
        "${PlatformStandIn.API}/AIO6/UserManage/Balance/Recycle" -> member(request) { user -> recycle(user) }
        "${PlatformStandIn.API}/AIO6/UserManage/Balance/Transfer" -> member(request) { user ->
            transfer(user, platform.gson.fromJson(request.body.readUtf8(), TransferBalanceRequest::class.java))
        }
        "${PlatformStandIn.API}/AIO6/UserManage/Balance/GetTransferList" -> member(request) { user ->
            platform.json(TransferListResponse(transfers.withIndex().filter { it.value.first == user.account }.map { (i, t) ->
                TransferListResponse.Record(i + 1L, t.second, t.third.platformId, t.third.targetId, t.third.amount.toString(), "Y")
            }))
        }
        else -> null
    }

    private fun member(request: RecordedRequest, answer: (PlatformStandIn.User) -> MockResponse): MockResponse =
        platform.sessionUser(request)?.let(answer) ?: platform.sessionExpired()

    /** The member's bank account (its id is the member's id), balances and the limits. */
    private fun display(user: PlatformStandIn.User): MockResponse {
        val games = platform.wallet.wallets(user.account).values.fold(BigDecimal.ZERO) { sum, w ->
            sum + (w.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        }
        val banks = if (user.bankAccount.isEmpty()) emptyMap() else mapOf(user.id.toString() to user.bankAccount)
        return platform.json(DispensingDisplayResponse(
            emptyList(), user.balance, games.setScale(2).toPlainString(), "", null, false, "Y", "Y", false, banks,
            feeMax.toPlainString(), feePercent.toPlainString(), maximum.toPlainString(), null, null,
            minimum.toPlainString(), user.realName))
    }

    /**
     * A withdrawal to the member's bank account: refused with a wrong withdrawal password, an amount
     * outside the limits or above the balance; otherwise the balance is lowered by the amount.
     */
    private fun withdraw(user: PlatformStandIn.User, request: ApplyDispensingRequest): MockResponse {
        if (user.withdrawalPassword.isEmpty() || request.password != user.withdrawalPassword)
            return platform.apiError(400, "01", WRONG_PASSWORD, "Incorrect withdrawal password.")
        if (user.bankAccount.isEmpty() || request.accountId != user.id.toString())
            return platform.apiError(400, "01", NO_ACCOUNT, "Please set your bank account first.")
        val amount = request.amount.toBigDecimalOrNull()
            ?: return platform.apiError(400, "01", BAD_AMOUNT, "The amount is not a number.")
        if (amount < minimum || amount > maximum)
            return platform.apiError(400, "01", BAD_AMOUNT, "The amount must be between $minimum and $maximum.")
        synchronized(user) {
            val balance = BigDecimal(user.balance)
            if (amount > balance) return platform.apiError(400, "01", NO_MONEY, "The amount is above your balance.")
            val fee = (amount * feePercent).divide(HUNDRED, 2, RoundingMode.HALF_UP).min(feeMax).setScale(2, RoundingMode.HALF_UP)
            user.balance = (balance - amount).setScale(2).toPlainString()
            withdrawals += Withdrawal(user.account, request.accountId, amount, fee)
            return platform.json(ApplyDispensingResponse(amount.setScale(2).toPlainString(), fee.toPlainString(), "0",
                (amount - fee).setScale(2).toPlainString()))
        }
    }

    /**
     * The CGPay or GouBau withdrawal page: the member's bound wallet (an empty one when none is bound),
     * the balances, the limits, fee and bonus, and CGPay's digital currencies.
     */
    private fun walletDisplay(user: PlatformStandIn.User, payType: String): MockResponse {
        val games = platform.wallet.wallets(user.account).values.fold(BigDecimal.ZERO) { sum, w ->
            sum + (w.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        }
        val wallet = payWallets[user.account to payType]
        val account = if (wallet == null) CGPayDispensingDisplayResponse.Account("", "", "")
        else CGPayDispensingDisplayResponse.Account(wallet.id, wallet.name, wallet.number)
        return platform.json(CGPayDispensingDisplayResponse(account, "0", null, games.setScale(2).toPlainString(),
            user.balance, user.realName, minimum.toPlainString(), maximum.toPlainString(), null, null, "",
            offerMax.toPlainString(), null, offerPercent.toPlainString(), feePercent.toPlainString(),
            feeMax.toPlainString(), "N",
            if (payType == CGPAY) digitals.map { CGPayDispensingDisplayResponse.CGDigital(it.id, it.name) } else null))
    }

    /**
     * A withdrawal to the member's bound CGPay or GouBau wallet: refused with a wrong withdrawal
     * password, another wallet, a payee other than the wallet's holder, an amount outside the limits
     * or above the balance; otherwise the balance is lowered and the bonus added to what is paid.
     */
    private fun walletWithdraw(user: PlatformStandIn.User, request: ApplyCGPayDispensingRequest): MockResponse {
        if (user.withdrawalPassword.isEmpty() || request.password != user.withdrawalPassword)
            return platform.apiError(400, "01", WRONG_PASSWORD, "Incorrect withdrawal password.")
        val wallet = payWallets[user.account to request.payType]
        if (wallet == null || wallet.id != request.accountId)
            return platform.apiError(400, "01", NO_ACCOUNT, "Please bind your ${request.payType} wallet first.")
        if (request.withdrawalPerson?.trim() != wallet.holder)
            return platform.apiError(400, "01", NO_ACCOUNT, "The name does not match the wallet's holder.")
        val digital = if (request.payType == CGPAY) digitals.firstOrNull { it.id == request.currencyId }
            ?: return platform.apiError(400, "01", NO_ACCOUNT, "No such currency.") else null
        val amount = checkedAmount(request.amount) { return it }
        return pay(user, request.accountId, amount) { fee ->
            val offer = (amount * offerPercent).divide(HUNDRED, 2, RoundingMode.HALF_UP).min(offerMax).setScale(2, RoundingMode.HALF_UP)
            val cash = (amount - fee + offer).setScale(2)
            val bonus = offer.toPlainString()
            ApplyCGPayDispensingResponse(amount.setScale(2).toPlainString(), fee.toPlainString(), "0", cash.toPlainString(),
                if (request.payType == CGPAY) bonus else null, if (request.payType == CGPAY) null else bonus,
                (cash * (digital?.rate ?: BigDecimal.ONE)).setScale(2, RoundingMode.DOWN).toPlainString(),
                digital?.name ?: user.currency)
        }
    }

    /**
     * A withdrawal to one of the member's crypto wallets at its coin's rate: refused with a wrong
     * withdrawal password, a wallet without address, an amount outside the limits or above the balance.
     */
    private fun cryptoWithdraw(user: PlatformStandIn.User, request: ApplyCryptoDispensingRequest): MockResponse {
        if (user.withdrawalPassword.isEmpty() || request.password != user.withdrawalPassword)
            return platform.apiError(400, "01", WRONG_PASSWORD, "Incorrect withdrawal password.")
        val account = cryptoAccounts[user.account].orEmpty().firstOrNull { it.id == request.bankInfoId }
        if (account == null || account.address.isEmpty())
            return platform.apiError(400, "01", NO_ACCOUNT, "Please set the wallet address first.")
        val amount = checkedAmount(request.amount) { return it }
        return pay(user, request.bankInfoId, amount) { fee ->
            val cash = (amount - fee).setScale(2)
            ApplyCryptoDispensingResponse(amount.setScale(2).toPlainString(), fee.toPlainString(), "0", "0",
                cash.toPlainString(), (cash * account.rate).setScale(2, RoundingMode.DOWN).toPlainString(), null)
        }
    }

    /** The amount of a withdrawal within the limits; otherwise the refusal goes to [refuse]. */
    private inline fun checkedAmount(text: String, refuse: (MockResponse) -> Nothing): BigDecimal {
        val amount = text.toBigDecimalOrNull()
            ?: refuse(platform.apiError(400, "01", BAD_AMOUNT, "The amount is not a number."))
        if (amount < minimum || amount > maximum)
            refuse(platform.apiError(400, "01", BAD_AMOUNT, "The amount must be between $minimum and $maximum."))
        return amount
    }

    /** Lowers the member's balance by the amount (refused above it) and keeps the withdrawal; [answer] gets the fee. */
    private fun pay(user: PlatformStandIn.User, accountId: String, amount: BigDecimal, answer: (BigDecimal) -> Any): MockResponse =
        synchronized(user) {
            val balance = BigDecimal(user.balance)
            if (amount > balance) return platform.apiError(400, "01", NO_MONEY, "The amount is above your balance.")
            val fee = (amount * feePercent).divide(HUNDRED, 2, RoundingMode.HALF_UP).min(feeMax).setScale(2, RoundingMode.HALF_UP)
            user.balance = (balance - amount).setScale(2).toPlainString()
            withdrawals += Withdrawal(user.account, accountId, amount, fee)
            platform.json(answer(fee))
        }

    /**
     * What a member's audited deposits hold back from a withdrawal: the offers of deposits whose offer
     * audit did not pass, the administration fee and the charge (the deposit's charge rate) of those
     * whose normal audit did not; and the bets still needed, each deposit's audit less its bets.
     */
    private class Held(val data: List<AuditDepositResponse.AuditData>) {
        private fun sum(of: List<AuditDepositResponse.AuditData>, amount: (AuditDepositResponse.AuditData) -> BigDecimal) =
            of.fold(BigDecimal.ZERO) { s, d -> s + amount(d) }.setScale(2, RoundingMode.HALF_UP)
        private fun bets(d: AuditDepositResponse.AuditData) = d.bet.fold(BigDecimal.ZERO) { s, b -> s + BigDecimal(b.bet_amount) }
        val failed = data.filter { it.normal.pass != "Y" }
        fun need(audit: (AuditDepositResponse.AuditData) -> String, pass: (AuditDepositResponse.AuditData) -> String) =
            sum(data.filter { pass(it) != "Y" }) { (BigDecimal(audit(it)) - bets(it)).max(BigDecimal.ZERO) }
        val giveBack = sum(data.filter { it.preferential.pass != "Y" }) { BigDecimal(it.sp_amount) }
        val govMoney = sum(failed) { BigDecimal(it.normal.gov_money) }
        val charge = sum(failed) { (BigDecimal(it.deposit_amount) * BigDecimal(it.charge_rate)).divide(HUNDRED, 2, RoundingMode.HALF_UP) }
        val totalBet = sum(data) { bets(it) }
    }

    /** The audit before a withdrawal: the member's audited deposits, what they hold back and the withdrawals so far. */
    private fun audit(user: PlatformStandIn.User): MockResponse {
        val made = withdrawals.filter { it.account == user.account }
        val total = made.fold(BigDecimal.ZERO) { sum, w -> sum + w.amount }.setScale(2)
        val now = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(java.util.Date())
        val held = Held(audits[user.account].orEmpty())
        return platform.json(AuditDepositResponse(held.data, held.giveBack.toPlainString(),
            if (held.failed.isEmpty()) "Y" else "N", total.toPlainString(), held.govMoney.toPlainString(),
            held.charge.toPlainString(), held.need({ it.preferential.live_audit }, { it.preferential.live_pass }).toPlainString(),
            held.need({ it.preferential.sport_audit }, { it.preferential.sport_pass }).toPlainString(),
            held.need({ it.preferential.complex_audit }, { it.preferential.complex_pass }).toPlainString(),
            held.need({ it.normal.audit }, { it.normal.pass }).toPlainString(), now, held.totalBet.toPlainString()))
    }

    /** Brings every game-platform wallet's money back into the member's balance. */
    private fun recycle(user: PlatformStandIn.User): MockResponse = synchronized(user) {
        var balance = BigDecimal(user.balance)
        platform.wallet.wallets(user.account).values.filter { !it.maintain }.forEach { wallet ->
            balance += wallet.balance.toBigDecimalOrNull() ?: BigDecimal.ZERO
            wallet.balance = "0.00"
        }
        user.balance = balance.setScale(2).toPlainString()
        platform.json(BalanceRecycleResponse(user.balance))
    }

    /** Moves the amount from one game-platform wallet to another of the member's; the answer is a message. */
    private fun transfer(user: PlatformStandIn.User, request: TransferBalanceRequest): MockResponse {
        val wallets = platform.wallet.wallets(user.account)
        val from = wallets[request.platformId.toString()]
        val to = wallets[request.targetId.toString()]
        if (from == null || to == null || from === to)
            return platform.apiError(400, "01", NO_ACCOUNT, "Choose two different wallets.")
        if (request.amount <= 0) return platform.apiError(400, "01", BAD_AMOUNT, "The amount must be above 0.")
        synchronized(wallets) {
            val amount = BigDecimal(request.amount)
            val out = BigDecimal(from.balance)
            if (amount > out) return platform.apiError(400, "01", NO_MONEY, "The amount is above the wallet's balance.")
            from.balance = (out - amount).setScale(2).toPlainString()
            to.balance = (BigDecimal(to.balance) + amount).setScale(2).toPlainString()
            transfers += Triple(user.account, java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '), request)
        }
        return platform.json("Transferred ${request.amount}.")
    }

    companion object {
        private const val DEPOSIT = "${PlatformStandIn.API}/AIO6/DepositManage"
        private val HUNDRED = BigDecimal(100)
        private const val CGPAY = "CGPay"
        // The stand-in's codes of refused withdrawals and transfers.
        private const val WRONG_PASSWORD = "150800001"
        private const val NO_ACCOUNT = "150800002"
        private const val BAD_AMOUNT = "150800003"
        private const val NO_MONEY = "150800004"
    }
}
