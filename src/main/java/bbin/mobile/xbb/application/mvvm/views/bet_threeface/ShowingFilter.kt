/*
 * A stream predicate for the bet view's combined triples, where the third value is the latest
 * autoBetSubject item.
 */
package bbin.mobile.xbb.application.mvvm.views.bet_threeface

import io.reactivex.functions.Predicate
import app.zenlarel.HandSlot

/**
     * Passes while the third flag is true.
     */
    object ShowingFilter : Predicate<Triple<Boolean, HandSlot, Boolean>> {
        override fun test(it: Triple<Boolean, HandSlot, Boolean>): Boolean {
            return it.third == true
        }
    }
