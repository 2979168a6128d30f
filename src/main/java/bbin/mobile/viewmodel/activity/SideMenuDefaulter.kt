/*
 * Maps a possibly null side-menu list to a non-null one: a null or empty input yields emptyList(),
 * and any other list is returned as is.
 */
package bbin.mobile.viewmodel.activity

import androidx.arch.core.util.Function

import bbin.mobile.data.source.local.config.SideMenuEntity

internal object SideMenuDefaulter : Function<List<SideMenuEntity>?, List<SideMenuEntity>> {
    override fun apply(list: List<SideMenuEntity>?): List<SideMenuEntity> {
        return if (list != null && list.isNotEmpty()) list else emptyList()
    }
}
