package comparator

import model.api.PlayerController

/**
 * Orders tables by the order the server gives them, then by table id.
 */
class TableOrderComparator : Comparator<PlayerController> {
    override fun compare(first: PlayerController, second: PlayerController): Int =
        compareValuesBy(first, second, { it.getOrder() }, { it.tableId })
}
