/*
 * Binds hall banner data into a single image view and turns taps into navigation. The view is
 * inflated once, keeping the image reference. Each bind then either hides the image for live
 * banners, or loads the ad image with Glide and installs a click listener. The listener maps the
 * ad's open-way value to an action: new-window and new-page open the URL in an external viewer.
 * In-place opening goes through handleClick, which launches XBBActivity for game links using the
 * table captured at bind time.
 */
package app.game.table

import activity.XBBActivity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.banner.model.HallBannerModel
import app.zenlarel.OpenWayType
import app.game.base.TableState
import app.game.base.UIState_game
import app.game.result.GameTableModel
import app.game.result.TableGroupCache
import com.rd7.xbb_game.R
import com.bumptech.glide.Glide
import u.s.a.h.a

class BannerViewHolder : a<HallBannerModel> {

    /**
     * Set by the inflating override; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var image: ImageView

    override fun a(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.xbb_hall_new_banner_item, null).apply {
            image = findViewById(R.id.image)

            "XbbHallAdBannerViewHolder  ${toString()}"

        }

    override fun a(context: Context, position: Int, data: HallBannerModel) {
        data.apply {

            // This is read on every bind, even for live banners. With no current table it is
            // null. The table is captured here, not at click time.
            val currentTable = UIState_game.instance.currentTable.value

            if(this.isLive){
                image.setVisibility(View.GONE)
            }
            else {
                image.setVisibility(View.VISIBLE)

                image.let {
                    val load= Glide.with(context).load(this.advertisementInfo.imgURL)
                    load.into(it)
                }
                image.isClickable=true
                image.setOnClickListener {

                    // An unknown open-way value yields null, so the tap is ignored; open-way types
                    // other than the three below are ignored as well.
                    OpenWayType.fromValue(this.advertisementInfo.openWay)?.apply {

                        when (this) {
                            OpenWayType.OpenNewWindows -> openUrl(data.advertisementInfo.openURL, context)
                            OpenWayType.OpenNewPage -> openUrl(data.advertisementInfo.openURL, context)
                            OpenWayType.OpenInOriginalPage -> {

                                handleClick(
                                    data.advertisementInfo.openURL,
                                    context,
                                    currentTable
                                )
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    fun handleClick(url: String, context: Context,tableusecase:GameTableModel?) {

        if (url == "") return

        if (url.indexOf("game://") != -1) {
            // A game link needs a current table; without one the click does nothing.
            tableusecase ?: return
            val intent = Intent(context, XBBActivity::class.java)
            // parseInt throws NumberFormatException if the table type code is not a decimal
            // integer.
            intent.putExtra("TableType", Integer.parseInt( tableusecase.tableType.code ))
            intent.putExtra("TableID", tableusecase.tableId)
            intent.putExtra("SiteType", TableState.instance.selectedGroup.value)
            context.startActivity(intent)
        } else {
            openUrl(url, context)
        }
    }

    // Opens the link in the browser
    fun openUrl(url: String, context: Context) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    fun onPositionChanged(position: Int) {

    }
}
