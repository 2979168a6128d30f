/*
 * Table group record; ID defaults to -1, order to 1.
 */
package app.zenlarel

data class TableGroup(
    var tableGroupID:Int = -1,
    var tableGroupName : TableGroupName = TableGroupName(),
    var order:Int = 1,
    var isNew:Boolean = false,
    )
