package bbin.mobile.viewmodel.member.personal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.core.util.Event
import app.member.MailSender
import app.member.MailStatusFetcher

import bbin.mobile.data.api.member.user.MemberResponse

import timber.log.Timber

/**
 * The member's e-mail verification: the address and its state as the member data cached them, and
 * the verification mail sent to an address (which becomes the member's, not verified yet).
 */
class EmailViewModel(
    private val mailStatusFetcher: MailStatusFetcher,
    private val mailSender: MailSender
) : BaseViewModel() {

    private val mailStatusData = MutableLiveData<MemberResponse.MailStatus>()
    private val sentData = MutableLiveData<Event<String>>()

    val mailStatus: LiveData<MemberResponse.MailStatus> = mailStatusData

    /** The address a verification mail went to. */
    val sent: LiveData<Event<String>> = sentData

    /** Follows the cached state: a mail sent later shows at once. */
    fun fetchMailStatus() {
        addDisposable(
            mailStatusFetcher.fetchMailStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mailStatusData.value = it }, { Timber.e(it) })
        )
    }

    fun sendMail(address: String) {
        addDisposable(
            mailSender.sendMail2(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mailStatusData.value = it
                    sentData.value = Event(it.data.emailAddress)
                }, {
                    Timber.e(it)
                    messageData().value = mapOf("content" to (it.message ?: ""))
                })
        )
    }
}
