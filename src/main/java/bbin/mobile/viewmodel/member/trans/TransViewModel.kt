package bbin.mobile.viewmodel.member.trans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.balance.repository.BalanceRepository
import app.core.base.BaseViewModel
import app.core.util.AmountFormatter
import app.core.util.Event
import app.deposit2.FreeTransferWalletUseCase
import app.deposit2.FreeTransferWalletQueryUseCase
import app.deposit2.TransferBalanceUseCase
import app.repo.login.LoginRepository
import bbin.mobile.data.model.TransferItem
import bbin.mobile.data.source.local.SharedPreferenceDataSource
import bbin.mobile.data.source.local.balance.BalanceEntity
import bbin.mobile.extension.exception.APIException
import bbin.mobile.extension.exception.GMEmergencyMaintainException
import bbin.mobile.extension.exception.MaintainByListException
import bbin.mobile.extension.exception.UserPermissionException
import bbin.mobile.extension.utils.AppCtrlUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * Drives the wallet-transfer page: the wallet mode (free-transfer wallet on or off), the platform
 * accounts with their balances, and transfers between two of them.
 *
 * Accounts are the stored per-platform balances (synced first); a transfer is sent with the
 * platform ids (gameKind) of the chosen out and in accounts.
 */
class TransViewModel(
    private val userRepository: LoginRepository,
    private val balanceRepository: BalanceRepository,
    private val transferBalanceUseCase: TransferBalanceUseCase,
    private val freeTransferWalletUseCase: FreeTransferWalletUseCase,
    private val freeTransferWalletQueryUseCase: FreeTransferWalletQueryUseCase,
    private val sharedPreferenceDataSource: SharedPreferenceDataSource
) : BaseViewModel() {

    /**
     * A game the page asks the host to open.
     */
    data class LaunchGame(val gameId: String, val gameType: String?, val lobbyId: String?, val resId: Int?)

    // Account label -> platform id, rebuilt on every load.
    private var platformIds: Map<String, Int> = emptyMap()
    private var accounts: List<Pair<String, String>> = emptyList()

    // When the accounts were last loaded; a transfer on data older than TIME_OUT_MS is refused.
    private var loadedAt = 0L

    private val transferOutAccounts = MutableLiveData<List<Pair<String, String>>>()
    private val transferInAccounts = MutableLiveData<List<Pair<String, String>>>()
    private val dialog = MutableLiveData<Event<String>>()
    private val toast = MutableLiveData<Event<String>>()
    private val singleWallet = MutableLiveData<Boolean>()
    private val walletMode = MutableLiveData<Int>()
    private val totalAmount = MutableLiveData<String>()
    private val totalGameAmount = MutableLiveData<String>()
    private val interest = MutableLiveData<String>()
    private val showTotalGame = MutableLiveData<Boolean>()
    private val dialogMessage = MutableLiveData<String>()
    private val loading = MutableLiveData<Event<Boolean>>()
    private val progress = MutableLiveData<Event<Boolean>>()
    private val selection = MutableLiveData<Event<Pair<TransferItem, Int>>>()
    private val transferInList = MutableLiveData<Event<List<Pair<String, String>>>>()
    private val transferOutList = MutableLiveData<Event<List<Pair<String, String>>>>()
    private val helpVisibility = MutableLiveData<Event<Boolean>>()
    private val launchGame = MutableLiveData<Event<LaunchGame>>()

    fun transferOutAccountsLive(): LiveData<List<Pair<String, String>>> = transferOutAccounts
    fun transferInAccountsLive(): LiveData<List<Pair<String, String>>> = transferInAccounts
    fun dialogCodeEvent(): MutableLiveData<Event<String>> = dialog
    fun toastEvent(): LiveData<Event<String>> = toast
    fun singleWalletState(): LiveData<Boolean> = singleWallet
    fun walletModeLive(): LiveData<Int> = walletMode
    fun totalAmountLive(): LiveData<String> = totalAmount
    fun totalGameAmountLive(): LiveData<String> = totalGameAmount
    fun interestLive(): LiveData<String> = interest
    fun showTotalGameLive(): LiveData<Boolean> = showTotalGame
    fun dialogMessageLive(): LiveData<String> = dialogMessage
    fun loadingEvent(): LiveData<Event<Boolean>> = loading
    fun progressEvent(): LiveData<Event<Boolean>> = progress
    fun selectionEvent(): LiveData<Event<Pair<TransferItem, Int>>> = selection
    fun transferInListEvent(): LiveData<Event<List<Pair<String, String>>>> = transferInList
    fun transferOutListEvent(): LiveData<Event<List<Pair<String, String>>>> = transferOutList
    fun helpVisibilityEvent(): LiveData<Event<Boolean>> = helpVisibility
    fun launchGameEvent(): LiveData<Event<LaunchGame>> = launchGame

    fun currencyCode(): String = sharedPreferenceDataSource.getCurrency()

    fun isTimeOut(): Boolean = System.currentTimeMillis() - loadedAt > TIME_OUT_MS

    fun setHelpVisible(visible: Boolean) {
        helpVisibility.value = Event(visible)
    }

    /**
     * A row of an account dialog was picked; isSingle is 1 for the free-transfer wallet row.
     */
    fun select(item: TransferItem, isSingle: Int) {
        selection.value = Event(Pair(item, isSingle))
    }

    fun filterIn(text: String) {
        transferInList.value = Event(filter(transferInAccounts.value, text))
    }

    fun filterOut(text: String) {
        transferOutList.value = Event(filter(transferOutAccounts.value, text))
    }

    private fun filter(list: List<Pair<String, String>>?, text: String) =
        list.orEmpty().filter { it.first.contains(text, ignoreCase = true) }

    fun reload() {
        loadData(true)
    }

    /**
     * Loads the wallet mode and the accounts together. The first load shows the page spinner, a
     * reload the global loading.
     */
    fun loadData(isReload: Boolean) {
        showLoading(isReload, true)
        // Mode 1: the free-transfer wallet is on; 2: it is off and can be switched on; 0: the
        // wallet info is not available.
        val mode = freeTransferWalletQueryUseCase.fetchFreeTransferWallet()
            .map { if (it.enable) 1 else 2 }
            .onErrorReturnItem(0)
        val balances = userRepository.loadSessionInfo()
            .flatMap { session ->
                balanceRepository.syncBalances(session.userId, session.sid)
                    .flatMap { balanceRepository.getBalanceList(session.userId) }
            }
            .toObservable()
        add(
            Observable.zip(mode, balances, BiFunction<Int, List<BalanceEntity>, Pair<Int, List<BalanceEntity>>> { m, b -> Pair(m, b) })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (m, list) ->
                    showLoading(isReload, false)
                    applyWalletMode(m)
                    applyBalances(list)
                }, {
                    showLoading(isReload, false)
                    handleError(it)
                })
        )
    }

    /**
     * Switches the free-transfer wallet on ("true") or off ("false"), then loads the page again.
     */
    fun setFormState(state: String) {
        loading.value = Event(true)
        add(
            freeTransferWalletUseCase.freeTransferWallet(state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.value = Event(false)
                    applyWalletMode(if (it.enable) 1 else 2)
                    loadData(true)
                }, {
                    loading.value = Event(false)
                    handleError(it)
                })
        )
    }

    /**
     * Moves amount from the out account to the in account; the result message is shown in a
     * dialog whose confirm reloads the page.
     */
    fun transfer(amount: Int, outAccount: String, inAccount: String) {
        val platformId = platformIds[outAccount]
        val targetId = platformIds[inAccount]
        if (platformId == null || targetId == null) {
            dialog.value = Event("account")
            return
        }
        loading.value = Event(true)
        add(
            transferBalanceUseCase.requestTransferBalance(amount, platformId, targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loading.value = Event(false)
                    dialogMessage.value = it
                }, {
                    loading.value = Event(false)
                    handleError(it)
                })
        )
    }

    private fun showLoading(isReload: Boolean, show: Boolean) {
        if (isReload) loading.value = Event(show) else progress.value = Event(show)
    }

    private fun applyWalletMode(mode: Int) {
        walletMode.value = mode
        singleWallet.value = mode == 1
    }

    /**
     * Each platform is one account, labelled in the app language; a platform under maintenance
     * has no usable balance ("--").
     */
    private fun applyBalances(list: List<BalanceEntity>) {
        val lang = AppCtrlUtils.appCtrlGetLanguage()
        val ids = mutableMapOf<String, Int>()
        val rows = mutableListOf<Pair<String, String>>()
        var total = 0.0
        list.filter { it.gameKind != bbin.mobile.viewmodel.activity.MainViewModel.MAIN_WALLET }.forEach { entity ->
            val name = when (lang) {
                "en" -> entity.gameTypeNameEN
                "zh-tw" -> entity.gameTypeNameTW
                else -> entity.gameTypeNameCN
            }.takeUnless { it.isNullOrEmpty() } ?: entity.gameTypeName
            val id = entity.gameKind.toIntOrNull() ?: return@forEach
            ids[name] = id
            val amount = if (entity.maintain) "--" else entity.balance
            amount.toDoubleOrNull()?.let { total += it }
            rows.add(Pair(name, amount))
        }
        platformIds = ids
        accounts = rows
        loadedAt = System.currentTimeMillis()
        transferOutAccounts.value = accounts
        transferInAccounts.value = accounts
        val currency = currencyCode()
        totalAmount.value = "${AmountFormatter.format(total.toString())} $currency"
        totalGameAmount.value = "${AmountFormatter.format(total.toString())} $currency"
        // No interest wallet is part of these accounts, so its lines stay hidden.
        showTotalGame.value = false
    }

    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is UserPermissionException -> dialog.value = Event("state")
            is MaintainByListException -> dialog.value = Event("MBLstate")
            is GMEmergencyMaintainException -> toast.value = Event(throwable.message ?: "")
            is APIException -> toast.value = Event(throwable.message ?: "")
            else -> dialog.value = Event("error")
        }
    }

    companion object {
        private const val TIME_OUT_MS = 5 * 60 * 1000L
    }
}
