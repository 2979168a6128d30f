package bbin.mobile.data.api.lobby

import bbin.mobile.data.source.local.recommend.RecommendEntity

/**
 * The JSON body is an object of recommended games per game kind; category and domainCode are
 * filled in by the app.
 */
class CasinoMenuRecommendResponse : HashMap<String, List<RecommendEntity>>()
