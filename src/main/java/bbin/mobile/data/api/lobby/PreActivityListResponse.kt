package bbin.mobile.data.api.lobby

import bbin.mobile.data.source.local.activity.PreActivityEntity

/**
 * The JSON body is an array of the announced (upcoming) promotions.
 */
class PreActivityListResponse : ArrayList<PreActivityEntity>()
