/*
 * Resolves a usable server domain at splash time and reports when the app may move on.
 * subscribeDomainList fetches candidate domain ids. Each later stage passes its whole list on, and
 * on failure it retries with the first entry dropped, so the chain ends in success or an empty
 * list. resultState records the outcome, and sslError is raised instead when the last failure was
 * an SSL handshake error. navigationResult combines resultState with domainReady, which nothing in
 * this class sets to true.
 */
package bbin.mobile.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.di.AppConfig
import app.core.ui.state.LoadState
import app.login2.DomainIdQueryUseCase
import app.login2.DomainResolver
import app.login2.DomainSyncUseCase
import app.core.util.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.net.ssl.SSLHandshakeException

@SuppressLint("StaticFieldLeak")
class SplashViewModel(
    context: Context,
    private val getDomainListUseCase: DomainSyncUseCase,
    private val fetchDomainUseCase: DomainResolver,
    private val setGlobalDomainUseCase: DomainIdQueryUseCase
) : BaseViewModel() {

    val domainReady = MutableLiveData(false)
    val resultState = MutableLiveData<LoadState>(LoadState.WaitResult)
    val sslError = MutableLiveData(false)
    val navigationResult = MediatorLiveData<Event<Boolean>>()

    init {
        navigationResult.addSource(resultState) { emitResultIfReady() }
        navigationResult.addSource(domainReady) { emitResultIfReady() }
    }

    /**
     * Emits only once domainReady is true and resultState has settled: Success gives Event(true),
     * Fail gives Event(false), and WaitResult emits nothing. Both sources call this, so whichever
     * changes last triggers the emission.
     */
    private fun emitResultIfReady() {
        if (domainReady.value == true && resultState.value == LoadState.Success) {
            navigationResult.value = Event(true)
        } else if (domainReady.value == true && resultState.value == LoadState.Fail) {
            navigationResult.value = Event(false)
        }
    }

    fun subscribeDomainList() {
        addDisposable(
            getDomainListUseCase.getDomainIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { domainIds ->
                    handleDomainError(domainIds)
                }, Consumer<Throwable> { throw it })
        )
    }

    private fun setGlobalDomains(list: List<String>) {
        // On failure, the list loses its head and goes back through loadDomains, so a one-entry
        // list ends in Fail.
        addDisposable(
            setGlobalDomainUseCase.queryDomain(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resultState.postValue(LoadState.Success) }, Consumer { loadDomains(list.subList(1, list.size)) })
        )
    }

    private fun loadDomains(list: List<String>) {
        // Reached when every candidate has been dropped.
        if (list.isEmpty()) {
            resultState.postValue(LoadState.Fail)
            return
        }

        addDisposable(
            fetchDomainUseCase.resolveDomains(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { setGlobalDomains(list) }, Consumer { loadDomains(list.subList(1, list.size)) })
        )
    }

    private fun handleDomainError(list: List<String>, throwable: Throwable? = null) {
        if (list.isEmpty()) {
            when {
                // An empty id list with no error, or any non-SSL error, ends in Fail. An SSL
                // handshake failure on the last candidate raises sslError instead and leaves
                // resultState at WaitResult, so navigationResult stays silent.
                throwable == null || throwable !is SSLHandshakeException -> resultState.postValue(LoadState.Fail)
                else -> sslError.postValue(true)
            }
            return
        }

        // The configured default domains are appended after the resolved ones before loading. On
        // error, for example ids [a, b] failing on a, the retry gets [b] and carries a's error.
        addDisposable(
            fetchDomainUseCase.resolveDomains(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { newList ->
                    loadDomains(newList + AppConfig.defaultDomains())
                }, Consumer { error ->
                    handleDomainError(list.subList(1, list.size), error)
                })
        )
    }
}
