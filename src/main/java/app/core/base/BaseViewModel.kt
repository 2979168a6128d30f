package app.core.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.util.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * View model base: holds the subscriptions of its subclass until the model is cleared, and the
 * loading, progress and message streams the screens observe.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    private val loading = MutableLiveData<Event<Boolean>>()
    private val progress = MutableLiveData<Event<Boolean>>()

    /**
     * A message for the dialog of the hosting screen: "content" (required), "title" and
     * "cbConfirm" (optional).
     */
    private val message = MutableLiveData<Map<String, String>>()
    val messageLive: LiveData<Map<String, String>> = message

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun loadingState(): MutableLiveData<Event<Boolean>> = loading

    fun progressData(): MutableLiveData<Event<Boolean>> = progress

    fun messageData(): MutableLiveData<Map<String, String>> = message

    fun dialogEvent(): MutableLiveData<Map<String, String>> = message

    /**
     * Disposes every subscription still running, so no callback reaches a cleared model.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
