package comparator

import app.zenlarel.TableGroup

/**
 * Orders table groups by their display order, then by group id.
 */
class GroupOrderComparator : Comparator<TableGroup> {
    override fun compare(first: TableGroup, second: TableGroup): Int =
        compareValuesBy(first, second, { it.order }, { it.tableGroupID })
}
