/*
 * Draws a chip stack inside this ConstraintLayout for a BetClassSicbo bet, pinning every added
 * image to the bounds of chipImgLocation. setConfirmChipOnTable shows one fixed image and the
 * confirmed amount in yellow. setTmpChipOnTable splits confirmed plus pending money into catalog
 * chips and stacks them upward. Both first call clearChips, which removes the views held in
 * listChipView and restarts the id counter at 1.
 */
package brinevo.mvvm.game.bet_sicbo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.zenlarel.BetClassSicbo
import app.zenlarel.ChipCatalog
import app.util.formatLargeNumber
import com.iambedant.text.OutlineTextView
import com.rd7.xbb_game.R

class ChipViewSicbo @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){
    private val imageArray = ChipCatalog(resources)

    //用來計算物件產生的順序
    private var startImgLocation = 1
    //用來儲存產生的view
    private val listChipView = mutableListOf<ImageView>()

    /**
     * Removes only the views this class added, so layout children such as AmoutText and
     * chipImgLocation stay in place.
     */
    fun clearChips(){
        listChipView.forEach { v ->
            removeView(v)
        }
        listChipView.clear()
        startImgLocation = 1
    }

    //投注確認時間
    fun setConfirmChipOnTable(betClass: BetClassSicbo){
        //重置狀態
        clearChips()
        val betMoney = betClass.betMoney
        //設置顯示文字
        findViewById<OutlineTextView>(R.id.AmoutText).text = formatLargeNumber(betMoney.toDouble(),true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFCC00"))
        //顯示圖片
        val newView = ImageView(context)
        newView.setImageResource(R.drawable.pic_bet_player_game)
        // ConstraintSet.clone needs every child to carry an id, so the id is set before the view
        // is added and the set is cloned.
        newView.id = startImgLocation
        startImgLocation++
        listChipView.add(newView)
        //將View添加到此版面
        addView(newView,childCount-1)
        //更改位置
        val set = ConstraintSet()
        set.clone(this)
        set.connect(newView.id, ConstraintSet.START, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.START)
        set.connect(newView.id, ConstraintSet.END, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.END)
        set.connect(newView.id, ConstraintSet.TOP, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.TOP)
        set.connect(newView.id, ConstraintSet.BOTTOM, findViewById<ImageView>(R.id.chipImgLocation).id, ConstraintSet.BOTTOM)
        // A zero size with all four sides connected makes the image stretch to exactly the bounds
        // of chipImgLocation.
        set.constrainWidth(newView.id,0)
        set.constrainHeight(newView.id,0)
        set.applyTo(this)
    }





    @SuppressLint("SetTextI18n")
    fun setTmpChipOnTable(betClass: BetClassSicbo){
        val tmpMoney = betClass.tmpMoney
        //本金+所投注的錢
        var confirmMoneyChip = betClass.betMoney + betClass.tmpMoney
        //設置顯示文字
        findViewById<OutlineTextView>(R.id.AmoutText).text = "+"+formatLargeNumber(tmpMoney.toDouble(),true)
        findViewById<OutlineTextView>(R.id.AmoutText).setTextColor(Color.parseColor("#FFFFFF"))

        // Previous chips are cleared first so the stack is rebuilt. The count restarts the
        // offset at 0.
        clearChips()
        betClass.count = 0
        imageArray.chipImages.forEach {
            // Integer division gives how many chips of this value fit, and the next line keeps the
            // remainder. With values 100, 50 and 10 and a total of 170, this draws one 100, one 50
            // and two 10 chips. Any remainder below the last value is not drawn.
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
                    // count is kept on the bet object. The y offset set above uses its value
                    // before this increment, so chips rise 0, -10, -20 pixels and so on.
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
                    set.constrainWidth(newView.id,0)
                    set.constrainHeight(newView.id,0)
                    set.applyTo(this)
                }
            }
        }
    }
}
