/*
 * Passes the repository's banner LiveData straight to callers, with no filtering or mapping.
 */
package app.home2

import androidx.lifecycle.LiveData
import app.home.HomeRepository
import bbin.mobile.data.source.local.banner.BannerEntity

class BannerUseCase(private val homeInteractor: HomeRepository) {
    fun loadBanners(): LiveData<List<BannerEntity>> = homeInteractor.getBanners()
}
