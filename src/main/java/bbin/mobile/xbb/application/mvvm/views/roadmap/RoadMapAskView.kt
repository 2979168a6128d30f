/*
 * Pair of ask buttons that, when tapped, play a click sound and push AskingBanker or AskingPlayer
 * onto the table state's event stream. When the live config title is "en", the button labels are
 * replaced with game-specific text chosen from the current table's game code. A SoundManager
 * arrives asynchronously through loadSubject in init and is kept in gameState for the click
 * handlers. bind and playSound only defer to the BagOwnerViewModel defaults.
 */
package bbin.mobile.xbb.application.mvvm.views.roadmap

import CustomClass.XbbTextView
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import app.game.base.AskingSide
import app.game.base.BagOwnerViewModel
import app.game.base.UIState_game
import app.game.base.TableState as TableManager
import app.zenlarel.TableType
import com.rd7.xbb_game.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import audio.SoundEffect
import audio.SoundManager
import app.game.result.GameTableModel
import app.game.result.LiveConfigManager
import app.util.toUpperEachWord

@RequiresApi(Build.VERSION_CODES.O)
class RoadMapAskView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), BagOwnerViewModel {
    override val bag: CompositeDisposable = CompositeDisposable()
    /**
     * Null until loadSubject emits, so a tap before the sound manager loads passes null to
     * playSound.
     */
    private var gameState: SoundManager? = null
    var tableID :Int = 0

    init {
        bag.add(SoundManager.obtain(context).loadSubject.subscribeBy {
            gameState = it
        })
    }
    override fun onFinishInflate() {
        super.onFinishInflate()

        // For any other title the labels keep the text set in the layout.
        if (LiveConfigManager.instance.title == "en"){
            // Requires a current table when the view inflates, or the !! throws.
            val gamecode = UIState_game.instance.currentTable.value!!.gameContent.code()
            // Three card poker labels the sides phoenix and dragon, dragon tiger uses tiger and
            // dragon, and every other game falls back to banker and player; each string is
            // title-cased by toUpperEachWord.
            if (gamecode == TableType.ThreeCard.code()){
                findViewById<XbbTextView>(R.id.askbanker).setText(context.resources.getString(R.string.three_card_poker_ask_phoenix).toUpperEachWord())
                findViewById<XbbTextView>(R.id.askplayer).setText(context.resources.getString(R.string.three_card_poker_ask_dragon).toUpperEachWord())
            }else if (gamecode == TableType.DragonTiger.code()){
                findViewById<XbbTextView>(R.id.askbanker).setText(context.resources.getString(R.string.dragon_tiger_ask_tiger).toUpperEachWord())
                findViewById<XbbTextView>(R.id.askplayer).setText(context.resources.getString(R.string.dragon_tiger_ask_dragon).toUpperEachWord())
            }else{
                findViewById<XbbTextView>(R.id.askbanker).setText(context.resources.getString(R.string.zenlarel_ask_banker).toUpperEachWord())
                findViewById<XbbTextView>(R.id.askplayer).setText(context.resources.getString(R.string.zenlarel_ask_player).toUpperEachWord())
            }
        }
        findViewById<XbbTextView>(R.id.askbanker).setOnClickListener {
            playSound(gameState, SoundEffect.GeneralClick)
            // TableManager here is the imported alias for TableState, not
            // app.game.base.TableManager.
            TableManager.instance.eventSubject.onNext(AskingSide.AskingBanker)
        }
        findViewById<XbbTextView>(R.id.askplayer).setOnClickListener {
            playSound(gameState, SoundEffect.GeneralClick)
            TableManager.instance.eventSubject.onNext(AskingSide.AskingPlayer)
        }
    }

    override fun bind(case: GameTableModel) {
        super.bind(case)

    }

    override fun playSound(soundManager: SoundManager?, sound: SoundEffect) {
        super.playSound(soundManager, sound)
    }
}
