/*
 * Exposes the home repository's activity labels as LiveData and passes the repository result
 * through unchanged.
 */
package app.lobby

import androidx.lifecycle.LiveData
import app.home.HomeRepository
import bbin.mobile.data.source.local.gameLabelInfo.ActivityLabelEntity

class ActivityLabelLoader(private val homeInteractor: HomeRepository) {

    fun getActivityLabels(): LiveData<List<ActivityLabelEntity>> {
        return homeInteractor.getActivityLabels()
    }
}
