/*
 * On each tap, flips the chip's checked flag, shows it by dimming or brightening the button and
 * toggling the check mark, and signals a sound.
 */
package app.chips.settings

import android.view.View
import app.game.base.TableState
import app.util.setVisibleAnimated

class ChipClickListener(private val item: ChipItem, private val holder: ChipViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        item.checked = !item.checked
        holder.button.alpha = if (item.checked) 1f else 0.5f
        holder.okImg.setVisibleAnimated(item.checked)

        //音效
        TableState.instance.soundPlaying.onNext(true)
    }
}
