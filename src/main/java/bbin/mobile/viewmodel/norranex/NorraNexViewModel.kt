/*
 * Fetches an online-service URL as soon as the model is created and publishes it through url;
 * refresh repeats the same fetch.
 */
package bbin.mobile.viewmodel.norranex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.core.base.BaseViewModel
import app.norranex.OnlineServiceLoader

class NorraNexViewModel(
    private val fetchOnlineServiceUseCase: OnlineServiceLoader
) : BaseViewModel() {

    private val mutableUrl = MutableLiveData<String>()
    val url: LiveData<String> = mutableUrl

    init {
        // The first load starts here, so observers get a URL without having to call refresh.
        refresh()
    }

    fun refresh() {
        fetchOnlineService()
    }

    fun fetchOnlineService() {
        val disposable = fetchOnlineServiceUseCase.fetchOnlineService()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each successful fetch replaces the previous URL.
                mutableUrl.value = it.service.url
            }, {
                // Errors are printed; url keeps its last value.
                it.printStackTrace()
            }, {
            })

        add(disposable)
    }
}
