/*
 * Shows one full-size background per table row and repaints it from three shared drawable streams
 * on XBBActivity. Each bind subscribes the row's view to the background, foreground and overlay
 * subjects. It keeps only emissions that arrive while that row's table is the current table, and
 * sets the emitted drawable as the row background, so the latest emission from any of the three
 * wins. Subscriptions live in the holder's bag, which is cleared on rebind and on recycle.
 */
package app.game.table

import activity.XBBActivity
import android.content.Context
import android.graphics.drawable.Drawable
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
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import com.rd7.xbb_game.R

class GameBackgroundAdapter(
    xbbRvModelList: ArrayList<TableModel>,
    context: Context,
    tableType: TableType
) : RecyclerView.Adapter<GameBackgroundAdapter.BackgroundViewHolder<*>>() {
    private val models = xbbRvModelList
    var context: Context = context


    /**
     * Returning the position gives every row its own view type, so a holder is never reused for
     * another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder<*> {

        val view = LayoutInflater.from(context).inflate(
            R.layout.xbb_fakebackground,
            parent,
            false
        )


        val mask = view!!.findViewById<ImageView>(R.id.mask)

        mask.alpha = 0f

        return BackgroundItemViewHolder(view!!)
    }

    override fun getItemCount(): Int = models.size


    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView?.findViewHolderForAdapterPosition(0)
    }

    override fun onViewDetachedFromWindow(holder: BackgroundViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: BackgroundViewHolder<*>) {
        super.onViewRecycled(holder)
        // Clearing the bag, not disposing it, stops this row's updates while keeping the bag
        // usable for the holder's next bind.
        holder.disposeBag.clear()
    }

    private val backgroundMap = mutableMapOf<String, Drawable>()
    override fun onBindViewHolder(holder: BackgroundViewHolder<*>, position: Int) {

        val disposeBag = holder.disposeBag

        val tableUseCase = models[position].tableUseCase
        // Every row's tableUseCase must be a GameTableModel; otherwise this cast throws
        // ClassCastException.
        val isZenlarel = (models[position].tableUseCase as GameTableModel).isBlockchain
        val groupType = models[position].tableUseCase.index

        holder.gameVerticalView.setTag("V$position")

        // Drops the subscriptions of any earlier bind of this holder, so only the current
        // position's filters run.
        disposeBag.clear()

        // subscribeOn(io) moves only the subscription; observeOn puts both the filter and the view
        // update on the main thread, where view changes must happen.
        XBBActivity.backgroundSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .filter({

                // A null current table yields null, which never equals a table's type.
                tableUseCase.getPrimaryItem() == UIState_game.instance.currentTable.value
                    ?.getPrimaryItem()

            }).subscribeBy(onNext =

            {
                holder.gameVerticalView.background = it

            }).addTo(disposeBag)

        // Same filter and target as above, so a foreground emission replaces whatever drawable the
        // row showed before.
        XBBActivity.foregroundSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .filter({

                tableUseCase.getPrimaryItem() == UIState_game.instance.currentTable.value
                    ?.getPrimaryItem()

            }).subscribeBy(onNext =

            {
                holder.gameVerticalView.background = it

            }).addTo(disposeBag)

        XBBActivity.overlaySubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .filter({

                tableUseCase.getPrimaryItem() == UIState_game.instance.currentTable.value
                    ?.getPrimaryItem()

            }).subscribeBy(onNext =

            {
                holder.gameVerticalView.background = it

            }).addTo(disposeBag)


    }


    inner class BackgroundItemViewHolder(view: View) : BackgroundViewHolder<TableModel>(view)

    abstract class BackgroundViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameVerticalView = itemView.findViewById<ConstraintLayout>(R.id.gameVerticalView)
        /**
         * One bag per holder, created with the holder and reused across its binds.
         */
        val disposeBag = DisposeManager.newPendingBag()
    }

}
