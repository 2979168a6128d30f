package bbin.mobile.xbb.application.mvvm.views.bet_threeface

import io.reactivex.functions.Predicate
import app.zenlarel.HandSlot

// Passes while the first flag is false.
object IdleFilter : Predicate<Triple<Boolean, HandSlot, Boolean>> {
        /**
         * Applied after ShowingFilter. Both must pass before the head card is revealed.
         */
        override fun test(it: Triple<Boolean, HandSlot, Boolean>): Boolean {
            return it.first == false
        }
    }
