/*
 * Publishes a results grid, rows of string lists, built from a JSON array for one table type.
 */
package model.api

import app.zenlarel.TableType
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONArray

interface ResultSource {
    fun observeRows(): BehaviorSubject<ArrayList<ArrayList<String>>>
    fun publishRows(resultList: JSONArray, gameType: TableType)
}
