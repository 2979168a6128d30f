/*
 * Shows one background row per table and paints it from one of two snapshot streams on
 * XBBMultiGameActivity. The stream is chosen by whether the row's table is a blockchain table.
 * Each bind gives the holder a fresh disposable bag and records the holder in boundHolders.
 * Recycling clears one holder's bag, and detaching from the RecyclerView clears every recorded
 * bag.
 */
package app.game.table

import activity.XBBMultiGameActivity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.zenlarel.TableType
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.session2.DisposeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.rd7.xbb_game.R

class GameTableAdapter(xbbRvModelList: ArrayList<TableModel>,context:Context,val tableType: TableType): RecyclerView.Adapter<GameTableAdapter.BaseViewHolder<*>>() {
    private val models = xbbRvModelList
    /**
     * Holders whose bag may hold live subscriptions; being a set, rebinding the same holder adds
     * it only once.
     */
    private val boundHolders = HashSet<BaseViewHolder<*>>()
    var context: Context = context



    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView?.findViewHolderForAdapterPosition(0)
        // Clears every holder still recorded, since only recycled ones were removed earlier.
        boundHolders.forEach { it.disposeBag?.clear() }
        boundHolders.clear()
    }

    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        super.onViewRecycled(holder)
        holder.disposeBag?.clear()
        boundHolders.remove(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
    }


    /**
     * Position as view type: one type per row, so holders are not shared between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {

        val view = LayoutInflater.from(context).inflate(
            R.layout.xbb_fakebackground,
            parent,
            false
        )


        val mask = view!!.findViewById<ImageView>(R.id.mask)

        mask.alpha = 0f

        return TableViewHolder(view!!)
    }
    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {

        val disposeBag = DisposeManager.newPendingBag()
        // Disposes the previous bind's subscriptions before the holder takes the new bag.
        holder.disposeBag?.clear()
        holder.disposeBag = disposeBag
        boundHolders.add(holder)

        val isBC = (models[position].tableUseCase as GameTableModel).isBlockchain

        holder.gameVerticalView.setTag("V$position")

        disposeBag.clear()


        // The filter is fixed per bind: a blockchain row listens only to this stream, a
        // non-blockchain row only to the next one. Either way, the drawable is applied only when
        // the adapter's tableType (not the row's) equals the current table's type, so a null
        // current table never matches.
        XBBMultiGameActivity.blockchainSnapshot.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter({
            isBC

        }).subscribeBy (onNext = {
            if (tableType == UIState_game.instance.currentTable.value?.tableType)

                holder.gameVerticalView.background = it

        }).addTo(disposeBag)

        XBBMultiGameActivity.defaultSnapshot.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).filter({

            !isBC
        }).subscribeBy (onNext = {

            if (tableType == UIState_game.instance.currentTable.value?.tableType)
                holder.gameVerticalView.background = it

        }).addTo(disposeBag)


    }

    inner class TableViewHolder(view: View) : BaseViewHolder<TableModel>(view)

    abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameVerticalView = itemView.findViewById<ConstraintLayout>(R.id.gameVerticalView)
        /**
         * Null until the first bind.
         */
        var disposeBag: CompositeDisposable? = null
    }

}
