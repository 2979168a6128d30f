package bbin.mobile.viewmodel.member.validbet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.core.util.Event
import app.core.util.NavigationCommand
import app.repo.login.LoginRepository
import bbin.mobile.data.api.member.record.BetAmountResponse
import bbin.mobile.data.api.member.record.RecordApi
import com.game6.`in`.r1.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The member's valid-bet amounts (current and previous period), fetched when the page's model is
 * made; the current period's row opens its breakdown.
 */
class ValidBetViewModel(private val loginRepository: LoginRepository, private val recordApi: RecordApi) : BaseViewModel() {

    private val betAmount = MutableLiveData<BetAmountResponse>()
    val betAmountLive: LiveData<BetAmountResponse> = betAmount

    private val navigation = MutableLiveData<Event<NavigationCommand>>()
    val navigationLive: LiveData<Event<NavigationCommand>> = navigation

    init {
        addDisposable(loginRepository.loadSessionInfo()
            .flatMapObservable { recordApi.getBetAmount(it.userId, it.sid) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ betAmount.value = it }, { Timber.e(it) }))
    }

    /** Row 0 is the current period, the one the breakdown page shows. */
    fun onItemClick(position: Int) {
        if (position == 0) navigation.value = Event(NavigationCommand(R.id.validBetAmountFragment))
    }
}
