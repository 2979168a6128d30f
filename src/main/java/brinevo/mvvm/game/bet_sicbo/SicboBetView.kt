package brinevo.mvvm.game.bet_sicbo

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The Sic Bo bet area of the table screen (id betArea): the dice view measures its height to slide
 * over it (PokerViewSicbo). No first-commit code names its areas or its controller.
 */
class SicboBetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
