/*
 * Builds a fixed table of betting chips and a separate list of chip images in the init block. Only
 * the min and max labels come from the given Resources; everything else is hard-coded. chipsByKey
 * maps a string key to a ChipClass holding a value, display text and two drawable ids. chipImages
 * pairs each plain denomination with its flat drawable. This class never changes either collection
 * after construction, but chipsByKey is a MutableMap that callers can still edit.
 */
package app.zenlarel

import android.annotation.SuppressLint
import android.content.res.Resources
import com.rd7.xbb_game.R
import java.util.Locale

/**
 * Silences the lint DefaultLocale check that the case conversion of the min and max labels would
 * otherwise trigger.
 */
@SuppressLint("DefaultLocale")
class ChipCatalog constructor(resources: Resources) {
    /**
     * As a LinkedHashMap it iterates in insertion order: min, max, custom1, custom2, then values
     * rising from 1 to 100000000.
     */
    val chipsByKey: MutableMap<String, ChipClass>
    /**
     * Ordered from the largest value to the smallest, 100000000 down to 1, with no entries for
     * min, max or the custom chips.
     */
    val chipImages: List<ChipImageDataClass>

    init {
        chipsByKey = LinkedHashMap()

        // min and max use the negative values -1 and -2, which set them apart from the positive
        // denominations, and show a localized, uppercased label instead of a number.
        chipsByKey["min"] = ChipClass(
                -1, resources.getString(R.string.common_min).uppercase(Locale.getDefault()),
                R.drawable.btn_chipside_min, R.drawable.pic_chipflat_min
        )

        chipsByKey["max"] = ChipClass(
                -2, resources.getString(R.string.common_max).uppercase(Locale.getDefault()),
                R.drawable.btn_chipside_max, R.drawable.pic_chipflat_max
        )

        // Both custom chips start at value 0 and share the half images; value is a var in
        // ChipClass, so it can be set later.
        chipsByKey["custom1"] = ChipClass(0, "custom1", R.drawable.btn_chipside_half, R.drawable.pic_chipflat_half)
        chipsByKey["custom2"] = ChipClass(0, "custom2", R.drawable.btn_chipside_half, R.drawable.pic_chipflat_half)
        chipsByKey["1"] = ChipClass(1, "1", R.drawable.btn_chipside_1, R.drawable.pic_chipflat_1)
        chipsByKey["5"] = ChipClass(5, "5", R.drawable.btn_chipside_5, R.drawable.pic_chipflat_5)
        chipsByKey["10"] = ChipClass(10, "10", R.drawable.btn_chipside_10, R.drawable.pic_chipflat_10)
        chipsByKey["20"] = ChipClass(20, "20", R.drawable.btn_chipside_20, R.drawable.pic_chipflat_20)
        chipsByKey["50"] = ChipClass(50, "50", R.drawable.btn_chipside_50, R.drawable.pic_chipflat_50)
        chipsByKey["100"] = ChipClass(100, "100", R.drawable.btn_chipside_100, R.drawable.pic_chipflat_100)
        chipsByKey["500"] = ChipClass(500, "500", R.drawable.btn_chipside_500, R.drawable.pic_chipflat_500)

        // From 1000 up, the text adds comma grouping, so 1000 shows as "1,000", but keys stay
        // plain digits and lookups must use "1000".
        chipsByKey["1000"] =
                ChipClass(1000, "1,000", R.drawable.btn_chipside_1000, R.drawable.pic_chipflat_1000)

        chipsByKey["5000"] =
                ChipClass(5000, "5,000", R.drawable.btn_chipside_5000, R.drawable.pic_chipflat_5000)

        chipsByKey["10000"] =
                ChipClass(10000, "10,000", R.drawable.btn_chipside_10000, R.drawable.pic_chipflat_10000)

        chipsByKey["50000"] =
                ChipClass(50000, "50,000", R.drawable.btn_chipside_50000, R.drawable.pic_chipflat_50000)

        chipsByKey["100000"] =
                ChipClass(100000, "100,000", R.drawable.btn_chipside_100000, R.drawable.pic_chipflat_100000)

        chipsByKey["500000"] =
                ChipClass(500000, "500,000", R.drawable.btn_chipside_500000, R.drawable.pic_chipflat_500000)

        // From one million up, the drawable names switch to a k suffix, so value 1000000 uses the
        // 1000k images.
        chipsByKey["1000000"] =
                ChipClass(1000000, "1,000,000", R.drawable.btn_chipside_1000k, R.drawable.pic_chipflat_1000k)

        chipsByKey["5000000"] =
                ChipClass(5000000, "5,000,000", R.drawable.btn_chipside_5000k, R.drawable.pic_chipflat_5000k)

        chipsByKey["10000000"] =
                ChipClass(10000000, "10,000,000", R.drawable.btn_chipside_10000k, R.drawable.pic_chipflat_10000k)

        chipsByKey["50000000"] =
                ChipClass(50000000, "50,000,000", R.drawable.btn_chipside_50000k, R.drawable.pic_chipflat_50000k)

        chipsByKey["100000000"] =
                ChipClass(100000000, "100,000,000", R.drawable.btn_chipside_100000k, R.drawable.pic_chipflat_100000k)

        // Filled as a local mutable list and assigned once, so the field itself can be typed as a
        // read-only List.
        val images: MutableList<ChipImageDataClass> = ArrayList()
        images.add(ChipImageDataClass(100000000, R.drawable.pic_chipflat_100000k))
        images.add(ChipImageDataClass(50000000, R.drawable.pic_chipflat_50000k))
        images.add(ChipImageDataClass(10000000, R.drawable.pic_chipflat_10000k))
        images.add(ChipImageDataClass(5000000, R.drawable.pic_chipflat_5000k))
        images.add(ChipImageDataClass(1000000, R.drawable.pic_chipflat_1000k))
        images.add(ChipImageDataClass(500000, R.drawable.pic_chipflat_500000))
        images.add(ChipImageDataClass(100000, R.drawable.pic_chipflat_100000))
        images.add(ChipImageDataClass(50000, R.drawable.pic_chipflat_50000))
        images.add(ChipImageDataClass(10000, R.drawable.pic_chipflat_10000))
        images.add(ChipImageDataClass(5000, R.drawable.pic_chipflat_5000))
        images.add(ChipImageDataClass(1000, R.drawable.pic_chipflat_1000))
        images.add(ChipImageDataClass(500, R.drawable.pic_chipflat_500))
        images.add(ChipImageDataClass(100, R.drawable.pic_chipflat_100))
        images.add(ChipImageDataClass(50, R.drawable.pic_chipflat_50))
        images.add(ChipImageDataClass(20, R.drawable.pic_chipflat_20))
        images.add(ChipImageDataClass(10, R.drawable.pic_chipflat_10))
        images.add(ChipImageDataClass(5, R.drawable.pic_chipflat_5))
        images.add(ChipImageDataClass(1, R.drawable.pic_chipflat_1))
        chipImages = images
    }
}
