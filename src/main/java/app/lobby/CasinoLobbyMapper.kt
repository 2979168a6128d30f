/*
 * Turns the lobby repository's stream of casino category entities into an ordered map of game
 * sections keyed by sort value. The map is rebuilt each time the category list emits, and a
 * placeholder section may be added while login is loading.
 */
package app.lobby

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.core.util.GameSection
import app.core.util.ResUtils
import app.di.AppConfig
import app.repo.login.LoginRepository
import app.repo.lobby.LobbyRepository
import bbin.mobile.data.source.local.casinocategory.CasinoCategoryEntity
import com.game6.`in`.r1.R

class CasinoLobbyMapper(
    private val userRepo: LoginRepository,
    private val lobbyInteractor: LobbyRepository
) {

    fun getCasinoCategories() = lobbyInteractor.observeCasinoCategories(AppConfig.markerToken)

    fun buildCasinoLobbyMap(casinoLobbyList: List<String>): LiveData<Map<String, GameSection>> {
        return Transformations.map(
            lobbyInteractor.observeCasinoCategories(AppConfig.markerToken),
            object : Function<List<CasinoCategoryEntity>, Map<String, GameSection>> {
                override fun apply(categories: List<CasinoCategoryEntity>): Map<String, GameSection> {
                    // Groups entities by their sort string and keeps repository order within each
                    // group.
                    val rawMap = mutableMapOf<String, MutableList<CasinoCategoryEntity>>()
                    categories.forEach {
                        var list = rawMap[it.sort]
                        if (list == null) {
                            list = mutableListOf()
                            rawMap[it.sort] = list
                        }
                        list.add(it)
                    }

                    val resultMap = mutableMapOf<String, GameSection>()

                    try {
                        // Keys that are not integers are dropped, and the rest are visited in
                        // ascending numeric order, which the linked map keeps. For example, keys
                        // "10", "2" and "x" give sections "2" then "10".
                        val orderedIds = rawMap.keys.mapNotNull { it.toIntOrNull() }.sorted()
                        orderedIds.forEach {
                            val entityList = rawMap[it.toString()]!!
                            // The section title comes from the group's first entity, and entities
                            // flagged as titles are left out of the section's items.
                            val title = entityList[0].categoryName
                            val list = entityList.filter { !it.isTitle }
                            resultMap[it.toString()] =
                                GameSection(it.toString(), title, list)
                        }
                    } catch (e: Exception) {
                        // a sort key that cannot be mapped stops here; sections built so far are kept
                    }

                    // The loading value is read only when categories emit, so a later change to it
                    // alone does not rebuild the map. The empty "0" section is inserted after all
                    // the others.
                    if (userRepo.getLoadingLiveData().value == true &&
                        casinoLobbyList.contains("5") &&
                        !resultMap.keys.contains("0")
                    ) {
                        val title = ResUtils.getString(R.string.chosen_for_you)
                        resultMap["0"] = GameSection(
                            "0",
                            title,
                            listOf()
                        )
                    }

                    return resultMap
                }

            })
    }
}
