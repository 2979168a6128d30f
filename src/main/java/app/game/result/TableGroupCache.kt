/*
 * Keeps the table groups parsed from JSON and sorts the game's tables into per-group buckets for a
 * chosen table type. loadGroups replaces the group list and orders it with GroupOrderComparator.
 * groupTablesByType keeps tables that are visible and not enabled or ready, then fills an "all"
 * bucket under -1 plus a bucket per table index when the multi-table flag is on, and finally drops
 * empty buckets. buildTableOptions, buildGroupNames and getTableIds build selector data from those
 * buckets, with names from getGroupName in the configured title language. The companion holds one
 * shared instance that can be dropped and then rebuilt empty.
 */
package app.game.result

import app.zenlarel.TableGroup
import app.zenlarel.TableGroupName
import app.zenlarel.TableType
import comparator.GroupOrderComparator
import comparator.TableOrderComparator
import app.session2.MultiTableFlag
import model.api.PlayerController
import org.json.JSONObject

class TableGroupCache {

    companion object {
        /**
         * Created eagerly. After destroyInstance, the next use of instance builds a fresh cache
         * with no groups loaded.
         */
        private var current: TableGroupCache? = TableGroupCache()

        fun destroyInstance() {
            current = null
        }

        /**
         * Recreated lazily, so code still holding the old instance keeps its groups, while
         * instance returns a new, empty cache.
         */
        val instance: TableGroupCache
            get() = current ?: TableGroupCache().also { current = it }
    }

    // 全部的 ID
    val allGroupId = -1

    /**
     * group 資料
     */
    private var groups = ArrayList<TableGroup>()

    /**
     * 組別與顯示順序
     * key: tableGroupID
     * value: Int -> 順序
     */
    val groupOrders: MutableMap<Int, Int> = LinkedHashMap()


    /**
     * 建立組別選項，id + 名稱 + 是否為新組別
     *
     * @return Triple
     * first: id
     * second: 名稱
     * third: 是否為新組別
     */
    fun buildTableOptions(tableType: TableType): List<Triple<Int, String, Boolean>> {
        // Built fresh on each call, so the options reflect each table's current visible, enabled
        // and ready state.
        val groupedTables = groupTablesByType(tableType)
        val selectorList = mutableListOf<Triple<Int, String, Boolean>>()

        // The all option always comes first and is never marked new. It is added even when no
        // table matched and the -1 bucket was dropped.
        selectorList.add(
            Triple(
                allGroupId,
                getGroupName(allGroupId, LiveConfigManager.instance.title),
                false
            )
        )

        if (MultiTableFlag.getInstance().isEnabled) {
            // Groups follow the order set in loadGroups. A group whose bucket is empty or was
            // never created is left out, and buckets for indexes that match no loaded group get no
            // option here.
            groups.forEach { g ->
                if (groupedTables[g.tableGroupID] != null) {
                    selectorList.add(
                        Triple(
                            g.tableGroupID,
                            getGroupName(g.tableGroupID, LiveConfigManager.instance.title),
                            g.isNew
                        )
                    )
                }
            }
        }


        return selectorList
    }

    fun getTableIds(tableType: TableType): List<Int> {
        val groupedTables = groupTablesByType(tableType)

        // Returns bucket keys, not table ids: -1 first when any table matched, then the non-empty
        // group ids. For example, tables in groups 3 and 7, with groups ordered 3 then 7, give
        // [-1, 3, 7].
        return groupedTables.keys.toList()
    }

    /**
     * 依桌別類型將桌別分組
     *
     * @param tableType 桌別type
     * @return Map
     * key: -1 -> 所有的桌別, 其餘是 Int 對應組別id -> 同組桌別
     * value: 該組別下的桌別
     */
    fun groupTablesByType(tableType: TableType): Map<Int, ArrayList<PlayerController>> {
        // Keyed by table id, so each table that passes is kept once.
        val tableIds = mutableMapOf<Int, PlayerController>()

        // 魚蝦蟹與骰寶不篩選桌別類型
        if (tableType == TableType.FishPrawnCrab || tableType == TableType.Sicbo) {
            // The checks use == true and == false, so a null state excludes the table.
            GameUseCase.instance.tables.forEach { t ->
                if (
                    t.value.observeVisible().value == true &&
                    t.value.observeEnabled().value == false &&
                    t.value.observeReady().value == false
                ) {
                    tableIds[t.key] = t.value
                }
            }
        } else {
            GameUseCase.instance.tables.forEach { t ->
                if (
                    tableType == t.value.secondaryItem &&
                    t.value.observeVisible().value == true &&
                    t.value.observeEnabled().value == false &&
                    t.value.observeReady().value == false
                ) {
                    tableIds[t.key] = t.value
                }
            }
        }

        val availableTableIds = tableIds.keys.toList()

        val groupedTables = linkedMapOf<Int, ArrayList<PlayerController>>()

        // Keys go into a LinkedHashMap in this order: -1 first, then loaded groups in sorted
        // order, then any index no group declares, in table iteration order.
        if (MultiTableFlag.getInstance().isEnabled) {
            // 新增組別
            groupedTables[allGroupId] = ArrayList()
            groups.forEach { g ->
                groupedTables[g.tableGroupID] = ArrayList()
            }

            // 組別整理
            availableTableIds.forEach { id ->
                (GameUseCase.instance.tables[id] as PlayerController).also {
                    // For a FishPrawnCrab or Sicbo request, both kinds share the same buckets;
                    // other types must match exactly. return@forEach moves on to the next id.
                    if (tableType == TableType.FishPrawnCrab || tableType == TableType.Sicbo) {
                        if (!(it.secondaryItem == TableType.Sicbo || it.secondaryItem == TableType.FishPrawnCrab)) {
                            return@forEach
                        }
                    } else if (tableType != it.secondaryItem) {
                        return@forEach
                    }
                    groupedTables[allGroupId]!!.add(it)
                    // computeIfAbsent appends a bucket for a table whose index matches no loaded
                    // group.
                    val list = groupedTables.computeIfAbsent(it.index) { ArrayList() }
                    list.add(it)
                }
            }
        } else {
            // 新增組別
            groupedTables[allGroupId] = ArrayList()

            // 組別整理
            availableTableIds.forEach { id ->
                (GameUseCase.instance.tables[id] as PlayerController).also {
                    // Without the flag only the -1 bucket exists and the type must match exactly,
                    // so a Sicbo request excludes FishPrawnCrab tables that passed the first
                    // filter.
                    if (tableType != it.secondaryItem) {
                        return@forEach
                    }
                    groupedTables[allGroupId]!!.add(it)
                }
            }
        }

        // 沒有桌別的組別要移除，all 也一樣
        val removeKeys = ArrayList<Int>()
        // Keys are collected first and removed afterwards, because removing entries while
        // iterating the keys would throw ConcurrentModificationException.
        groupedTables.keys.forEach { key ->
            val group = groupedTables[key]
            if (group != null && group.size == 0) {
                removeKeys.add(key)
            }
        }
        removeKeys.forEach { id ->
            groupedTables.remove(id)
        }

        return groupedTables
    }


    fun pickRandomTable(): PlayerController {

        // Until loadGroups has added at least one group, the first candidate list is empty.
        val tables = groups.firstOrNull()?.let { getTablesInGroup(it.tableGroupID, TableType.Zenlarel) } ?: ArrayList()
        val zenlarelTables = GameUseCase.instance.getSortedTablesByType(TableType.Zenlarel, TableOrderComparator())
        val allTables = GameUseCase.instance.tables.values.toList()

        // A null enabled or ready value fails the test, and this holds in all three filters.
        val activeTables = tables.filter { table ->
            table.observeEnabled().value == false && table.observeReady().value == false
        }

        val nonLockedTables = zenlarelTables.filter { table ->
            table.observeEnabled().value == false && table.observeReady().value == false
        }

        val onlineTables = allTables.filter { table ->
            table.observeEnabled().value == false && table.observeReady().value == false
        }

        // Falls back from the first group's zenlarel tables, to all zenlarel tables, to every
        // table. These filters ignore visibility. random() throws NoSuchElementException if the
        // last list is empty too.
        return when {
            activeTables.isNotEmpty() -> {
                activeTables.random()
            }

            nonLockedTables.isNotEmpty() -> {
                nonLockedTables.random()
            }

            else -> {
                onlineTables.random()
            }
        }
    }

    fun getTablesInGroup(groupId: Int, tableType: TableType): ArrayList<PlayerController> {
        val list = ArrayList<PlayerController>()

        // Unlike groupTablesByType, neither branch checks visibility, enabled or ready state, and
        // an unknown group id gives an empty list.
        if (groupId == allGroupId) {
            GameUseCase.instance.getSortedTablesByType(tableType, TableOrderComparator()).filter { it.secondaryItem == tableType }.forEach { table ->
                list.add(table)
            }
        } else {
            GameUseCase.instance.tables.values.filter { it.secondaryItem == tableType && it.index == groupId }.forEach { table ->
                list.add(table)
            }
        }

        // Both branches are sorted again here, so the -1 branch's pre-sorted input does not affect
        // the result.
        list.sortWith(TableOrderComparator())

        return list
    }


    /**
     * Selects the same groups as buildTableOptions, without the new flag.
     */
    fun buildGroupNames(tableType: TableType): List<Pair<Int, String>> {
        val groupedTables = groupTablesByType(tableType)
        val selectorList = mutableListOf<Pair<Int, String>>()
        selectorList.add(Pair(allGroupId, getGroupName(allGroupId, LiveConfigManager.instance.title)))
        if (MultiTableFlag.getInstance().isEnabled) {
            groups.forEach { g ->
                if (groupedTables[g.tableGroupID] != null) {
                    selectorList.add(Pair(g.tableGroupID, getGroupName(g.tableGroupID, LiveConfigManager.instance.title)))
                }
            }
        }
        return selectorList
    }

    fun getGroupName(groupId: Int, language: String): String {

        // zh_cn and zh_tw share one label, and any other code gets the English one.
        if (groupId == allGroupId) {
            return when (language) {
                "zh_cn", "zh_tw" -> {
                    "全部"
                }
                "vi" -> {
                    "Toàn bộ"
                }
                "th" -> {
                    "ทั้งหมด"
                }

                else -> "All"
            }
        } else {
            var name = TableGroupName()
            // Scans every group without stopping, so a later duplicate id wins. With no match, the
            // TableGroupName from the no-argument constructor is used.
            groups.forEach { group ->
                if (group.tableGroupID == groupId){
                    name = group.tableGroupName
                }
            }
            // Unknown language codes fall back to en.
            return when (language) {
                "zh_cn" -> {
                    name.zh_cn
                }
                "zh_tw" -> {
                    name.zh_tw
                }
                "vi" -> {
                    name.vi
                }
                "th" -> {
                    name.th
                }

                else -> name.en
            }
        }
    }

    fun loadGroups(data: JSONObject) {
        // The list is replaced before parsing, so a JSONException partway through leaves only the
        // groups read so far, unsorted. groupOrders is only ever added to, so it keeps ids from
        // earlier loads.
        groups = ArrayList()
        // 取得 json 的 key 來抓每個詳細資料
        data.keys().forEach { key ->

            // 取得 tableGroupName 物件
            val tableGroupNameObj = data.getJSONObject(key)
                .getJSONObject("tableGroupName")

            // 取得所有語系字串
            val zhTw = tableGroupNameObj.getString("zh_tw")
            // zh_tw, zh_cn and en are required, and getString throws JSONException when one is
            // missing.
            val zhCn = tableGroupNameObj.getString("zh_cn")
            val en = tableGroupNameObj.getString("en")

            // 回傳時可能沒有給越文與泰文時預設使用英文
            val vi = tableGroupNameObj.optString("vi", tableGroupNameObj.getString("en"))
            // The en fallback is read eagerly as an argument, so en must be present even when vi
            // and th are given.
            val th = tableGroupNameObj.optString("th", tableGroupNameObj.getString("en"))

            // 建立對應 data class
            val groupName = TableGroupName(zhTw, zhCn, en, vi, th)

            // tableGroupID, order and isNew are required as well; each one re-reads the entry by
            // its key.
            val tableGroupID = data.getJSONObject(key).getInt("tableGroupID")
            val order = data.getJSONObject(key).getInt("order")
            val isNew = data.getJSONObject(key).getBoolean("isNew")

            groupOrders.put(tableGroupID, order)

            // 建立對應 data class
            val tg = TableGroup(
                tableGroupID,        // tableGroupID
                groupName,       // tableGroupName
                order, isNew
            )

            groups.add(tg)
        }
        // 排序
        groups.sortWith(GroupOrderComparator())
    }
}
