/*
 * Holds whether a hall banner is live, together with its advertisement data.
 */
package app.banner.model

import app.zenlarel.AdvertisementInfo

data class HallBannerModel(val isLive: Boolean, val advertisementInfo: AdvertisementInfo) {

    override fun toString(): String = "XbbHallBannerModel(isLive=$isLive, advertisementInfo=$advertisementInfo)"
}
