/*
 * Hands out default image entries from the home repository, either as a list read at once or as
 * LiveData that follows later changes.
 */
package app.login2

import androidx.lifecycle.LiveData
import app.home.HomeRepository
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity

class DefaultImageSource(private val homeInteractor: HomeRepository) {

    fun getDefaultImagesDirectly(): List<DefaultDataImgEntity> {
        return homeInteractor.getDefaultDataImgListDirectly()
    }

    fun getDefaultImages(): LiveData<List<DefaultDataImgEntity>> {
        return homeInteractor.getDefaultDataImgList()
    }
}
