/*
 * Builds the swipe menu for rows whose rule name contains "CUSTOM"; other rows get no menu. The
 * menu holds three square buttons of the same size, stacked vertically. Their order gives the menu
 * positions 0, 1 and 2 that RoadPatternUpdater reads.
 */
package app.brareren.ui

import android.content.Context
import app.zenlarel.CustomRule
import com.rd7.xbb_game.R
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem

class CustomButtonDecorator(
    private val context: Context,
    private val roadPatterns: ArrayList<CustomRule>
) : SwipeMenuCreator {

    override fun onCreateMenu(leftMenu: SwipeMenu?, rightMenu: SwipeMenu?, position: Int) {
        // indexOf finds "CUSTOM" anywhere in the name, not only as a prefix.
        if (roadPatterns[position].name.indexOf("CUSTOM") != -1) {
            // The same size is used for width and height, so each button is square.
            val space = context.resources.getDimensionPixelSize(R.dimen.xbb_common_margin_value3)

            val buttonUp = SwipeMenuItem(context)
            buttonUp.setBackground(R.drawable.btn_roadmapcustomr_game_down)
            buttonUp.setWidth(space)
            buttonUp.setHeight(space)

            val buttonDown = SwipeMenuItem(context)
            buttonDown.setBackground(R.drawable.btn_roadmapcustomb_game_down)
            buttonDown.setWidth(space)
            buttonDown.setHeight(space)

            val buttonCancel = SwipeMenuItem(context)
            buttonCancel.setBackground(R.drawable.btn_roadmapcustomcancel_game_down)
            buttonCancel.setWidth(space)
            buttonCancel.setHeight(space)

            // If rightMenu is null the buttons are still built but nothing is added.
            rightMenu?.setOrientation(1)
            // The order of adding sets the positions: up is 0, down is 1 and cancel is 2.
            rightMenu?.addMenuItem(buttonUp)
            rightMenu?.addMenuItem(buttonDown)
            rightMenu?.addMenuItem(buttonCancel)
        }
    }
}
