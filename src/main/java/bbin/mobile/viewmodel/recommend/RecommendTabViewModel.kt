package bbin.mobile.viewmodel.recommend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.base.BaseViewModel
import app.lobby.activity.AllActivityLoader
import app.lobby.activity.BBActivityLoader
import app.lobby.activity.PreActivityListLoader
import app.lobby.activity.PreActivityRemindLoader
import app.lobby.activity.SortedActivityLoader
import app.lobby2.OrderedRecommendList
import app.lobby2.RecommendGameLoader
import bbin.mobile.data.api.lobby.ActivityListResponse
import bbin.mobile.data.source.local.activity.PreActivityEntity
import bbin.mobile.data.source.local.recommend.RecommendEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * One tab of the recommend screen: the recommended games grouped by kind, the activities with
 * their games, or the announced activities with their reminders.
 */
class RecommendTabViewModel(
    private val recommendGameLoader: RecommendGameLoader,
    private val orderedRecommendList: OrderedRecommendList,
    private val allActivityLoader: AllActivityLoader,
    private val sortedActivityLoader: SortedActivityLoader,
    private val bbActivityLoader: BBActivityLoader,
    private val preActivityRemindLoader: PreActivityRemindLoader,
    private val preActivityListLoader: PreActivityListLoader
) : BaseViewModel() {

    private val recommendList = MutableLiveData<List<RecommendEntity>>()
    private val activityList = MutableLiveData<List<ActivityListResponse.ActivityEntity>>()
    private val preActivityList = MutableLiveData<List<PreActivityEntity>>()
    private val preActivityRefresh = MutableLiveData<Boolean>()

    fun getRecommendList(): LiveData<List<RecommendEntity>> = recommendList
    fun getActivityList(): LiveData<List<ActivityListResponse.ActivityEntity>> = activityList
    fun getPreActivityList(): LiveData<List<PreActivityEntity>> = preActivityList
    fun getPreActivityRefresh(): LiveData<Boolean> = preActivityRefresh

    /** Downloads the recommended games, then shows the stored ones in the casino order. */
    fun loadRecommendList() {
        addDisposable(recommendGameLoader.loadRecommendGameIds()
            .flatMapObservable { orderedRecommendList.loadOrderedRecommends() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ recommendList.value = it }, { Timber.e(it) }))
    }

    /** Downloads the activities of the lobby kinds, then shows the stored ones in the casino order. */
    fun loadActivityList() {
        addDisposable(allActivityLoader.loadActivityOrder()
            .flatMapObservable { sortedActivityLoader.loadSortedActivities() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activityList.value = it }, { Timber.e(it) }))
    }

    /** Downloads the slots ranking activity that goes with the activities. */
    fun loadActivityExtra() {
        addDisposable(bbActivityLoader.loadBBActivityId()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.e(it) }))
    }

    /** Downloads the announced activities, then shows the stored ones. */
    fun loadPreActivity() {
        addDisposable(preActivityRemindLoader.loadHallIds()
            .flatMapObservable { preActivityListLoader.loadPreActivities() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ preActivityList.value = it }, { Timber.e(it) }))
    }

    /** Asks for a reminder of an announced activity; the list is loaded again after. */
    fun remind(previewId: Int) {
        addDisposable(preActivityRemindLoader.loadPreActivityRemind(previewId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ preActivityRefresh.value = true }, { Timber.e(it) }))
    }
}
