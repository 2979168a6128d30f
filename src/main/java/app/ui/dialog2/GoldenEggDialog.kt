/*
 * Builds a full-screen, cancelable dialog that lists award entries and closes from the close
 * button or a tap on the root container. setAwards hands the list setup to the builder's
 * view-created callback. showAwards then attaches the adapter and a row-click handler. That
 * handler dismisses the dialog, checks the tapped entity, records an event route and passes a
 * resolved URL and name to the award callback. The entity reaches the dialog through the tag the
 * adapter puts on each row's root view.
 */
package app.ui.dialog2

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.EventRoute
import app.analytics.LinkResolver
import app.binding.OnItemClickListener
import app.core.ext.onSingleClick
import app.dialog.core.AppDialog
import app.databinding.layouts.DialogGoldenEggBinding
import app.di.AppConfig
import app.ui.dialog.BaseDialog
import bbin.mobile.data.api.home.AwardAdvResponse
import com.bumptech.glide.Glide
import com.game6.`in`.r1.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

class GoldenEggDialog(private val activity: Activity, val gameKind: String?) : BaseDialog() {

    /**
     * Set by show(); until then it is null, so dismiss() before show() does nothing.
     */
    private var dialog: AppDialog? = null

    private var dialogBuilder = AppDialog.Builder(activity)

    // number of items that fit before the "more" arrow is shown; the v4 layout shows a single one
    private val spanCount = if ("v6" == "v4") 1 else 3

    /**
     * Created on first use in showAwards; the same adapter is reused if the awards are set up
     * again.
     */
    private val listAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GoldenEggListAdapter()
    }
    private var view: View? = LayoutInflater.from(activity).inflate(R.layout.dialog_golden_egg, null)

    private val viewDataBinding: DialogGoldenEggBinding = DialogGoldenEggBinding.bind(view!!)

    /**
     * Optional; when unset, a valid tap still dismisses the dialog and records the event but
     * passes no URL anywhere.
     */
    private var onAwardClick: ((String, String?) -> Unit)? = null

    /**
     * Returns this dialog through apply so calls can be chained before show().
     */
    fun setOnAwardClickListener(onClickAward: (String, String?) -> Unit) = apply {
        this.onAwardClick = onClickAward
    }

    init {
        dialogBuilder.setView(view!!)
        dialogBuilder.setCancelable(true)
        dialogBuilder.setCanceledOnTouchOutside(true)
        dialogBuilder.setWidthScale(1F)
        dialogBuilder.setHeightScale(1F)

        // The arrow image is loaded once at construction; setAwards only toggles its visibility.
        Glide.with(activity).load(R.drawable.golden_egg_dialog_arrow).into(viewDataBinding.imgMore)

    }

    override fun show() {
        dialog = dialogBuilder.show()
    }

    override fun dismiss() {
        dialog?.dismiss()
    }

    fun setAwards(response: List<AwardAdvResponse.AwardAdvEntity>) = apply {
        // Nothing is built here directly: list binding, arrow visibility and close handlers all
        // run inside the builder's view-created callback.
        dialogBuilder.setOnViewCreated { _, _, _ ->
            showAwards(response)
            // With spanCount at 3, four awards show the arrow and three or fewer hide it.
            viewDataBinding.imgMore.visibility = if (response.size > spanCount) View.VISIBLE else View.GONE
            viewDataBinding.btnClose.onSingleClick {
                dismiss()
            }
            viewDataBinding.clAll.onSingleClick {
                dismiss()
            }
        }
    }

    private fun showAwards(list: List<AwardAdvResponse.AwardAdvEntity>) {
        val layoutManager = LinearLayoutManager(activity)

        viewDataBinding.rvList.apply {
            // Change animations are off, so rows updated by the differ redraw without animating.
            this.itemAnimator = null
            this.adapter = listAdapter
            this.layoutManager = layoutManager
        }

        listAdapter.setItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?) {
                // Dismiss runs first, so the dialog closes even when the entity below is rejected.
                dismiss()
                view?.let {
                    // The adapter tags the row's root view, but the click comes from the button.
                    // This lookup relies on the button being a direct child of that root;
                    // otherwise the tag check fails and only the dismiss takes effect.
                    val viewParent = it.parent as View
                    if (viewParent.tag is AwardAdvResponse.AwardAdvEntity) {
                        val awardAdv = viewParent.tag as AwardAdvResponse.AwardAdvEntity
                        // If any of these four fields is null, the case goes to Crashlytics and
                        // the click ends here without recording or invoking the callback.
                        if (awardAdv.url == null || awardAdv.event_url == null || awardAdv.name == null || awardAdv.event_key == null) {
                            FirebaseCrashlytics.getInstance().recordException(java.lang.Exception("Invalid awardAdv value: $awardAdv"))
                            return
                        }

                        // The same event_key is wrapped as a receive route for passed entries and
                        // as a go-to-page route otherwise.
                        val awardKey = if (awardAdv.isPass) {
                            EventRoute.Receive(awardAdv.event_key!!)
                        } else {
                            EventRoute.GoToPage(awardAdv.event_key!!)
                        }

                        //事件記錄
                        EventRoute.record(viewParent.context, awardKey)

                        //轉換最終連接
                        val finalUrl = LinkResolver.resolve(awardAdv.event_url, gameKind)

                        // The resolved link is appended to AppConfig.webUrl by plain string
                        // concatenation, and the entity name is passed alongside it.
                        onAwardClick?.invoke(AppConfig.webUrl + finalUrl, awardAdv.name)

                    }
                }
            }

        })

        listAdapter.submitAwards(list)
    }
}
