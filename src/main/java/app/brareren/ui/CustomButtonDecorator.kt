package app.brareren.ui

import android.content.Context
import app.zenlarel.CustomRule
import com.rd7.xbb_game.R
import i.e.g
import i.e.i_2
import i.e.j_2

class CustomButtonDecorator(
    private val context: Context,
    private val roadPatterns: ArrayList<CustomRule>
) : i_2 {

    override fun a(g1: g?, g2: g?, i1: Int) {
        // Only rows whose rule name contains "CUSTOM" get buttons; other rows are left as they
        // are.
        if (roadPatterns[i1].name.indexOf("CUSTOM") != -1) {
            // All three buttons share the same xbb_common_margin_value3 spacing.
            val space = context.resources.getDimensionPixelSize(R.dimen.xbb_common_margin_value3)

            val buttonUp = j_2(context)
            buttonUp.b(R.drawable.btn_roadmapcustomr_game_down)
            buttonUp.a(space)
            buttonUp.c(space)

            val buttonDown = j_2(context)
            buttonDown.b(R.drawable.btn_roadmapcustomb_game_down)
            buttonDown.a(space)
            buttonDown.c(space)

            val buttonCancel = j_2(context)
            buttonCancel.b(R.drawable.btn_roadmapcustomcancel_game_down)
            buttonCancel.a(space)
            buttonCancel.c(space)

            // If g2 is null the buttons are still built but nothing is added.
            g2?.a(1)
            g2?.a(buttonUp)
            g2?.a(buttonDown)
            g2?.a(buttonCancel)
        }
    }
}
