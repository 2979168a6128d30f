package bbin.mobile.viewmodel.member.news

import androidx.lifecycle.LiveData
import app.core.base.BaseViewModel
import app.usecase.message.GetMessageIds
import app.usecase.message.GetUserMessageIds
import app.usecase.message.ObserveUserNews
import bbin.mobile.data.source.local.message.UserNewsEntity
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The member's news: the latest and the history news are fetched (every page) into the local
 * store, which the news pages observe.
 */
class NewsViewModel(
    private val getUserMessageIds: GetUserMessageIds,
    private val getMessageIds: GetMessageIds,
    observeUserNews: ObserveUserNews
) : BaseViewModel() {

    val news: LiveData<List<UserNewsEntity>> = observeUserNews.observe()

    fun loadData() {
        addDisposable(getUserMessageIds.execute()
            .flatMap { getMessageIds.execute() }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { Timber.e(it) }))
    }
}
