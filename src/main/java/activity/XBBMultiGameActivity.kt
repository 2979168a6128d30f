package activity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialog.MultiGameTablePresenter
import app.game.base.TableState
import app.session2.DisposeManager
import app.zenlarel.TableType
import com.rd7.xbb_game.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import pager.ItemInfo
import pager.PageChangeCallback

/**
 * The multi-game table screen: one page per game type with tables, each page its tables swiped up
 * and down. The presenter (siteBinder) builds the pages; the one shared game view
 * (XBBActivity.sharedView) moves into the table shown and is bound to it.
 */
class XBBMultiGameActivity : AppCompatActivity() {

    companion object {
        var currentTableType: TableType? = null

        /** Screenshots of the shown table's page, by kind, for the backgrounds of the other pages. */
        var blockchainSnapshot: BehaviorSubject<Drawable> = BehaviorSubject.create()
        var alternateSnapshot: BehaviorSubject<Drawable> = BehaviorSubject.create()
        var defaultSnapshot: BehaviorSubject<Drawable> = BehaviorSubject.create()
    }

    private val disposables = DisposeManager.newPendingBag()
    val siteBinder = MultiGameTablePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xbb_multi_game)
        val pager = ItemInfo(findViewById(R.id.gameBG), findViewById(R.id.viewPager))
        // The game-type page shown is the current group: only its tables publish the current table.
        pager.registerOnPageChangeCallback(object : PageChangeCallback() {
            override fun onPageSelected(position: Int) {
                TableState.instance.currentGroup = position
            }
        })

        siteBinder.gameViewSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                pager.setItemCount(it.itemCount)
                pager.setAdapter(it)
            }
            .addTo(disposables)

        siteBinder.dialogSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = DialogShower)
            .addTo(disposables)

        findViewById<View>(R.id.back_ib).setOnClickListener { finish() }
    }

    override fun finish() {
        super.finish()
        DisposeManager.disposePending()
        XBBActivity.reset()
        currentTableType = null
        blockchainSnapshot = BehaviorSubject.create()
        alternateSnapshot = BehaviorSubject.create()
        defaultSnapshot = BehaviorSubject.create()
    }
}
