/*
 * Shows one activity as a single-image banner and turns taps on it into event routing, analytics
 * and a link navigation that needs a login. bind picks the activity's phase by its time code and
 * chooses a localized image from that phase. It hands the one-element list to BannerImageLoader
 * and attaches a click listener. The listener first calls onEntityClick and then asks
 * MainViewModel.requireLogin to either open the resolved link or go to the login screen.
 */
package app.recommend.casino

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.analytics.EventRoute
import app.analytics.LinkResolver
import app.analytics.LinkSource
import app.banner.BannerImageLoader
import app.core.util.RecommendTabType
import app.databinding.layouts.ItemActivityBannerBinding
import bbin.mobile.data.api.lobby.ActivityListResponse.ActivityEntity
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.activity.MainViewModel
import com.game6.`in`.r1.R
import com.youth.banner.listener.OnBannerListener

class ActivityBannerHolder(
    private val context: Context,
    binding: ItemActivityBannerBinding) : BaseBannerHolder(binding) {

    fun bind(item: ActivityOrGame,
             mainViewModel: MainViewModel,
             recommendTabType: RecommendTabType) {
        // The cast relies on the holder having been built with an ItemActivityBannerBinding, as
        // create does.
        val bannerBinding = binding as ItemActivityBannerBinding
        val imagePath = arrayListOf<String>()
        item.activity!!.run {
            // time selects the phase: "0" uses will, "1" uses start and "2" uses done. Any other
            // value leaves imagePath empty, so the banner gets no image.
            val activityInfo = when(time) {
                "0" -> will
                "1" -> start
                "2" -> done
                else -> null
            }

            activityInfo?.let {
                val twImage = it.image.tw
                val cnImage = it.image.cn
                val enImage = it.image.en
                // Each language falls back through the other two variants. For example, "en" with
                // a null en image uses cn, then tw. A language not listed here yields null, and no
                // image is added.
                val image = when (AppCtrlUtils.appCtrlGetLanguage()) {
                    "en" -> enImage ?: cnImage ?: twImage
                    "zh-tw" -> twImage ?: cnImage ?: enImage
                    "zh-cn" -> cnImage ?: twImage ?: enImage
                    else -> null
                }
                if (image != null) imagePath.add(image)
            }
        }

        bannerBinding.banner.setAdapter(BannerImageLoader(imagePath))
            ?.setOnBannerListener(object : OnBannerListener<String> {
                override fun OnBannerClick(data: String, i: Int) {
                    val activityEntity = item.activity!!
                    onEntityClick(activityEntity)
                    // onEntityClick runs before the login check, so routing and tracking happen
                    // for logged-out users too. The link opens only when the user is logged in,
                    // and a null or empty link does nothing.
                    mainViewModel.requireLogin(
                        onLogin = {
                            val link = item.activity!!.link
                            if (link != null && link.isNotEmpty()) {
                                val fullRouteTarget = LinkResolver.resolve(
                                    link, LinkSource.RECOMMEND
                                )
                                mainViewModel.navigate(null, fullRouteTarget, false, item.activity?.name)
                            }
                        },
                        onLogout = { mainViewModel.navigate(R.id.action_RecommendFragment_to_loginFragment) }
                    )
                }
            })
            ?.start()

        bannerBinding.executePendingBindings()
    }

    /**
     * Routing needs a non-empty eventKey and status 3 or 4: status 3 goes to the finished route
     * and 4 to the default route. Tracking runs in every case, using the start phase's cn image as
     * the file name.
     */
    fun onEntityClick(entity: ActivityEntity) {
        if (entity.isActionable()) {
            val route = when (entity.status) {
                3 -> EventRoute.EventRouteFinished(entity.eventKey!!)
                else -> EventRoute.EventRouteDefault(entity.eventKey!!)
            }
            EventRoute.navigate(context, route)
        }

        AnalyticsTracker.trackRecommendEvent(
            title = entity.name,
            fileName = entity.start.image.cn
        )
    }

    private fun ActivityEntity.isActionable() =
        !eventKey.isNullOrEmpty() && (status == 3 || status == 4)

    companion object {
        fun create(parent: ViewGroup): ActivityBannerHolder {
            val binding = ItemActivityBannerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ActivityBannerHolder(parent.context, binding)
        }
    }
}
