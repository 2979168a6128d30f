package app.core.util.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A list of strings as a JSON array and back, for storing it in one text column.
 */
object ListJsonUtils {

    private val listType = object : TypeToken<List<String>>() {}.type

    fun toJsonString(data: List<String>): String = Gson().toJson(data, listType)

    /**
     * Blank text reads as an empty list.
     */
    fun fromJsonString(data: String): List<String> =
        if (data.isBlank()) emptyList() else Gson().fromJson(data, listType)
}
