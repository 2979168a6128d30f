package bbin.mobile.data.api.lobby

import bbin.mobile.data.source.local.recommend.RecommendEntity

/**
 * The JSON body is an array of carousel games; category and domainCode are filled in by the app.
 */
class CasinoCarouselResponse : ArrayList<RecommendEntity>()
