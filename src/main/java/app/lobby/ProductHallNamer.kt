/*
 * Acts as an Rx mapping step that sets each product's hall name from the default data entry with
 * the same game kind.
 */
package app.lobby

import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.lobby.ProductListEntity
import io.reactivex.functions.Function

class ProductHallNamer(
    private val defaultDataList: List<DefaultDataEntity>
) : Function<List<ProductListEntity>, List<ProductListEntity>> {

    /**
     * Entities are changed in place and the same list is returned. When no entry matches or its
     * name is null, the old hall name stays.
     */
    private val assignHallNames: (List<ProductListEntity>) -> List<ProductListEntity> = {
        it.map { entity ->
            entity.gameHall =
                defaultDataList.firstOrNull { it.gameKind == entity.gameKind }?.nameAbb
                    ?: entity.gameHall
        }; it
    }

    override fun apply(list: List<ProductListEntity>) = assignHallNames(list)
}
