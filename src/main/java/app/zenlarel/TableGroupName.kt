/*
 * Table group name with one string per language code.
 */
package app.zenlarel

data class TableGroupName(
    var zh_tw:String = "",
    var zh_cn:String = "",
    var en:String = "",
    var vi:String = "",
    var th:String = ""
)
