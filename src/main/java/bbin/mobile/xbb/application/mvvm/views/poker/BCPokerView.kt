package bbin.mobile.xbb.application.mvvm.views.poker

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * One card slot of the blockchain card views (layout bc_poker_card): the back, the face, the
 * card's number in the shoe and its info button; the boards holding it fill them.
 */
class BCPokerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
