package app.banner

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Shows each banner image (url or drawable id) in its page with Glide, cropped to fill the banner.
 */
class BannerImageLoader<T>(images: List<T>) : BannerImageAdapter<T>(images) {
    override fun onBindView(holder: BannerImageHolder, data: T, position: Int, size: Int) {
        holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(holder.itemView).load(data).into(holder.imageView)
    }
}
