package bbin.mobile.xbb.application.mvvm.views.roadmap

import io.reactivex.functions.Predicate
import app.roadmap.RoadMapManager.BetMode

// Lets road map data through only once the view has been laid out
object FlagFilter : Predicate<Triple<ArrayList<ArrayList<String>>, Boolean, Pair<BetMode, Int>>> {
    /**
     * Only the layout flag is checked; the road data and bet mode pair are ignored.
     */
    override fun test(it: Triple<ArrayList<ArrayList<String>>, Boolean, Pair<BetMode, Int>>) =
            it.second
}
