/*
 * Keeps a chip stack inside this ConstraintLayout in step with a BetClassThreeFace bet.
 * setConfirmChipOnTable clears earlier chips and shows one fixed image for the confirmed money,
 * with the amount in yellow. setTmpChipOnTable also clears them and rebuilds a stack of catalog
 * chips for confirmed plus pending money, labelling only the pending part in white. Both go
 * through clearChips and share the id counter and the list of added views, and every chip is
 * constrained to the bounds of chipImgLocation.
 */
package brinevo.mvvm.game.bet_threeface

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.zenlarel.BetClassThreeFace
import app.zenlarel.ChipCatalog
import app.util.formatLargeNumber
import com.iambedant.text.OutlineTextView
import com.rd7.xbb_game.R

class ChipViewThreeFace @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){
    private val imageArray = ChipCatalog(resources)

    //用來計算物件產生的順序
    private var startImgLocation = 1
    //用來儲存產生的view
    private val listChipView = mutableListOf<ImageView>()

    /**
     * Resetting the counter here means ids restart at 1 on every redraw; the views that held the
     * old ids were removed just above.
     */
    fun clearChips(){
        listChipView.forEach { v ->
            removeView(v)
        }
        listChipView.clear()
        startImgLocation = 1
    }

    //投注確認時間
    fun setConfirmChipOnTable(betClass: BetClassThreeFace){
        //重置狀態
        clearChips()
        val betMoney = betClass.betMoney
        //設置顯示文字
        findViewById<OutlineTextView>(R.id.AmoutText).text = formatLargeNumber(betMoney.toDouble(),true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFCC00"))
        //顯示圖片
        val newView = ImageView(context)
        newView.setImageResource(R.drawable.pic_bet_player_game)
        newView.id = startImgLocation
        startImgLocation++
        listChipView.add(newView)
        //將View添加到此版面
        addView(newView,childCount-1)
        //更改位置
        val set = ConstraintSet()
        // ConstraintSet.clone requires an id on every child, which is why the id is set first.
        // Cloning the current layout keeps the other children's constraints when applyTo runs.
        set.clone(this)
        set.connect(newView.id, ConstraintSet.START, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.START)
        set.connect(newView.id, ConstraintSet.END, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.END)
        set.connect(newView.id, ConstraintSet.TOP, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.TOP)
        set.connect(newView.id, ConstraintSet.BOTTOM, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.BOTTOM)
        set.constrainWidth(newView.id,0)
        set.constrainHeight(newView.id,0)
        set.applyTo(this)
    }





    @SuppressLint("SetTextI18n")
    fun setTmpChipOnTable(betClass: BetClassThreeFace){
        // The label reflects only tmpMoney, but the chips below are built from betMoney plus
        // tmpMoney.
        val tmpMoney = betClass.tmpMoney
        //本金+所投注的錢
        var confirmMoneyChip = betClass.betMoney + betClass.tmpMoney
        //設置顯示文字
        findViewById<OutlineTextView>(R.id.AmoutText).text = "+"+formatLargeNumber(tmpMoney.toDouble(),true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFFFFF"))

        // Previous chips are cleared first. The count restarts the stacking offset at 0.
        clearChips()
        betClass.count = 0
        imageArray.chipImages.forEach {
            // Take chip values 500 and 100 and a total of 1300. Two 500 chips leave 300, then
            // three 100 chips leave 0, giving five chips. Integer division drops any part smaller
            // than the last chip value.
            val countChip = confirmMoneyChip/it.value
            confirmMoneyChip -= countChip * it.value
            for(i in 0 until countChip){
                if(countChip>0){
                    //顯示圖片
                    val newView = ImageView(context)
                    newView.setImageResource(it.img)
                    newView.id = startImgLocation
                    startImgLocation++
                    newView.y = ((betClass.count * 10) * -1).toFloat()
                    listChipView.add(newView)
                    // count lives on the bet object, so after this method it holds the number of
                    // chips drawn. The y offset above uses the value before the increment, which
                    // gives 0, -10 and -20 pixels up the stack.
                    betClass.count++
                    //將View添加到此版面
                    addView(newView,childCount-1)
                    //更改位置
                    val set = ConstraintSet()
                    set.clone(this)
                    set.connect(newView.id, ConstraintSet.START, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.START)
                    set.connect(newView.id, ConstraintSet.END, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.END)
                    set.connect(newView.id, ConstraintSet.TOP, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.TOP)
                    set.connect(newView.id, ConstraintSet.BOTTOM, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.BOTTOM)
                    // Zero width and height act as match-constraint, so each chip fills
                    // chipImgLocation exactly and overlaps the others apart from its y offset.
                    set.constrainWidth(newView.id,0)
                    set.constrainHeight(newView.id,0)
                    set.applyTo(this)
                }
            }
        }
    }
}
