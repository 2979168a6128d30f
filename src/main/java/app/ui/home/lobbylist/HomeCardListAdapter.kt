/*
 * Lays out one category's entries as RecyclerView rows, each row holding one or two entries. Row
 * count, row type and which entries a row binds are all worked out from defaultDataList.size on
 * every call. The list must be set before any of these methods run, because each one dereferences
 * it with !!.
 */
package app.ui.home.lobbylist

import android.view.ViewGroup
import app.ui.home.card.BigCardViewHolder
import app.ui.home.category.card.CardSize
import app.ui.home.category.card.CategoryViewHolder
import app.ui.home.category.card.SmallCardViewHolder
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.viewmodel.activity.MainViewModel
import bbin.mobile.viewmodel.home.HomeCategoryViewModel
import home.category.list.DefaultDataAdapter
import app.ui.home.card.MiddleCardViewHolder

// Up to three entries get one big card each; otherwise the first one (odd count) or two (even count)
// get middle cards and the remaining entries are shown in pairs.
class HomeCardListAdapter(private val homeCategoryViewModel: HomeCategoryViewModel, private val mainViewModel: MainViewModel) : DefaultDataAdapter() {

    /**
     * Row types are CardSize ordinals, and any other value falls back to a big card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder = when (viewType) {
        CardSize.BIG.ordinal -> BigCardViewHolder.create(parent)
        CardSize.MIDDLE.ordinal -> MiddleCardViewHolder.create(parent)
        CardSize.SMALL_TWO.ordinal -> SmallCardViewHolder.create(parent)
        else -> BigCardViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val index = position

        val entities: MutableList<DefaultDataEntity> = mutableListOf()

        // The holder's class, picked from the row type, decides whether the row binds one entry or
        // a pair of entries.
        when (holder) {
            is BigCardViewHolder -> entities.add(defaultDataList!![index])

            is MiddleCardViewHolder -> entities.add(defaultDataList!![index])

            is SmallCardViewHolder -> {
                // Even size: rows 0 and 1 are middle rows, so small row p binds entries 2p-2 and
                // 2p-1. With 6 entries, row 2 binds entries 2 and 3, and row 3 binds entries 4 and
                // 5.
                if (defaultDataList!!.size % 2 == 0) {
                    entities.add(defaultDataList!![index * 2 - 2])
                    entities.add(defaultDataList!![index * 2 - 1])
                } else {
                    // Odd size: only row 0 is a middle row, so small row p binds entries 2p-1 and
                    // 2p. With 7 entries, row 1 binds entries 1 and 2, and row 3 binds entries 5
                    // and 6.
                    entities.add(defaultDataList!![index * 2 - 1])
                    entities.add(defaultDataList!![index * 2])
                }
            }
        }

        holder.bind(entities, homeCategoryViewModel, mainViewModel, labelList, defaultDataImgList)
    }

    /**
     * Above three entries, both parities give size/2+1 rows. For example, 6 entries give 4 rows
     * and 7 entries also give 4 rows, matching the index ranges in onBindViewHolder.
     */
    override fun getItemCount(): Int = when {
        defaultDataList!!.size <= 3 -> defaultDataList!!.size
        else -> if (defaultDataList!!.size % 2 == 0) {
            (defaultDataList!!.size / 2) + 1
        } else {
            (defaultDataList!!.size / 2) + 1
        }
    }

    /**
     * Must agree with onBindViewHolder's index arithmetic; changing the middle-row count here
     * shifts every pair the small rows bind.
     */
    override fun getItemViewType(position: Int): Int = when {
        defaultDataList!!.size <= 3 -> CardSize.BIG.ordinal
        else -> {
            if (defaultDataList!!.size % 2 == 0) {
                when {
                    position < 2 -> CardSize.MIDDLE.ordinal
                    else -> CardSize.SMALL_TWO.ordinal
                }
            } else {
                when {
                    position < 1 -> CardSize.MIDDLE.ordinal
                    else -> CardSize.SMALL_TWO.ordinal
                }
            }
        }
    }
}
