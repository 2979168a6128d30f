package app.banner

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Shows each banner image url in its page with Glide, cropped to fill the banner.
 */
class BannerImageLoader(images: List<String>) : BannerImageAdapter<String>(images) {
    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(holder.itemView).load(data).into(holder.imageView)
    }
}
