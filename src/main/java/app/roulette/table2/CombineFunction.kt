/*
 * Packs the four latest values from a combineLatest into one Array<JSONArray>; any value that is
 * not a JSONArray makes the cast throw ClassCastException.
 */
package app.roulette.table2

import io.reactivex.functions.Function4
import org.json.JSONArray

internal class CombineFunction<T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> : Function4<T1, T2, T3, T4, R> {
    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4): R {
        return arrayOf<JSONArray>(t1 as JSONArray, t2 as JSONArray, t3 as JSONArray, t4 as JSONArray) as R
    }
}
