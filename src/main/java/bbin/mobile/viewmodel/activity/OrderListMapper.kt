/*
 * Flattens a config's per-category ordering into one list of strings: casino, chess, lottery,
 * sport, then video, each category keeping its own order.
 */
package bbin.mobile.viewmodel.activity

import io.reactivex.functions.Function

import bbin.mobile.data.source.local.config.ConfigEntity

internal object OrderListMapper : Function<ConfigEntity, List<String>> {
    override fun apply(it: ConfigEntity): List<String> {
        val temp = mutableListOf<String>()
        // CASINO and VIDEO contribute their nested order lists, while the other three are added
        // directly; duplicates across categories are kept.
        temp.addAll(it.configData.order.CASINO.order)
        temp.addAll(it.configData.order.CHESS)
        temp.addAll(it.configData.order.LOTTERY)
        temp.addAll(it.configData.order.SPORT)
        temp.addAll(it.configData.order.VIDEO.order)
        return temp
    }
}
