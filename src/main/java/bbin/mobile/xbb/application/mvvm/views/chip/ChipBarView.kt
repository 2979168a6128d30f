package bbin.mobile.xbb.application.mvvm.views.chip

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.game.base.BagOwner
import app.game.base.UIStateHall
import app.zenberix.BetPanelModel
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * The chip bar of a table's game view: one chip per entry of the chip list its model keeps for the
 * table (the chips picked in the chip settings, else the defaults inside the table's limit); a tap
 * picks that chip, which the bet boards then place, and the picked chip shows selected.
 */
class ChipBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), BagOwner {

    override val bag = CompositeDisposable()
    override val viewModel = BetPanelModel(context)

    init {
        viewModel.chipsSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { chips ->
            removeAllViews()
            val size = (40 * resources.displayMetrics.density).toInt()
            chips.forEachIndexed { i, chip ->
                addView(TextView(context).apply {
                    text = chip.textStr
                    tag = chip.value
                    gravity = Gravity.CENTER
                    textSize = 10f
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.chip_bar_item)
                    setOnClickListener { viewModel.onSelect(i) }
                }, LayoutParams(size, size))
            }
            showPicked(UIStateHall.instance.selectedChip.value)
        }.addTo(bag)
        UIStateHall.instance.selectedChip.observeOn(AndroidSchedulers.mainThread()).subscribe { showPicked(it) }.addTo(bag)
    }

    private fun showPicked(value: Long?) = children.forEach { it.isSelected = it.tag == value }
}
