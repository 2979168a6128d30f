/*
 * Data-binding adapters that turn lobby, game and register-form data into what image and text
 * views show. The image adapters hand loading to Glide with a gray or game placeholder, choosing
 * between a remote URL and a webp file in the app's private LobbyImg directory. The text and
 * ribbon adapters pick strings or drawables by the code from AppCtrlUtils.appCtrlGetLanguage().
 * Each adapter runs when its layout attribute's bound value changes, and most of them skip all
 * work on a null value, leaving the view as it was.
 */
package app.binding

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import app.core.util.ResUtils
import bbin.mobile.data.api.register.RegisterInitResponse
import bbin.mobile.data.source.local.defaultData.DefaultDataEntity
import bbin.mobile.data.source.local.defaultData.DefaultDataImgEntity
import bbin.mobile.extension.utils.AppCtrlUtils
import bbin.mobile.viewmodel.login.RegisterViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.signature.ObjectKey
import com.game6.`in`.r1.R
import com.google.android.material.textfield.TextInputEditText

@BindingAdapter("imgBigCard")
fun imgBigCard(imageView: ImageView, lobbyIdImg: DefaultDataImgEntity?) {
    lobbyIdImg?.run {
        // imgIndex -1 loads from img_URL, anything else from the locally stored lobby image
        val source =  if (imgIndex == -1) {
            lobbyIdImg.img_URL
        } else {
            // getDir creates the private directory when it is missing; with gameKind 5 and
            // imgIndex 2 the file loaded is <dir>/5_2.webp.
            val dir = ResUtils.getContext().getDir("LobbyImg", Context.MODE_PRIVATE)
            val localPath = "${dir.path}/${gameKind}_${imgIndex}.webp"
            localPath
        }
        // The cache key includes img_URL, so a changed URL reloads even when the local path stays
        // the same; img_URL must be non-null in both branches, or the !! throws.
        val options = RequestOptions()
                .signature(ObjectKey(img_URL!!))
        val requestManager = Glide.with(imageView.context)
        requestManager
                .applyDefaultRequestOptions(options)
                .load(source)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .placeholder(R.color.gray)
                .into(imageView)

    }
}

@BindingAdapter("imgSmallCard")
fun imgSmallCard(imageView: ImageView, lobbyIdImg: DefaultDataImgEntity?) {
    lobbyIdImg?.run {
        // Same source choice, cache key and loading as imgBigCard; only the binding attribute
        // differs.
        val source =  if (imgIndex == -1) {
            lobbyIdImg.img_URL
        } else {
            val dir = ResUtils.getContext().getDir("LobbyImg", Context.MODE_PRIVATE)
            val localPath = "${dir.path}/${gameKind}_${imgIndex}.webp"
            localPath
        }
        val options = RequestOptions()
                .signature(ObjectKey(img_URL!!))
        val requestManager = Glide.with(imageView.context)
        requestManager
                .applyDefaultRequestOptions(options)
                .load(source)
                .transition(DrawableTransitionOptions.withCrossFade())
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .placeholder(R.color.gray)
                .into(imageView)
    }
}

@BindingAdapter("imgIcon_img")
fun imgIcon(imageView: ImageView, imgIcon_img: DefaultDataImgEntity?) {
    imgIcon_img?.run {
        val source =  if (imgIndex == -1) {
            imgIcon_img.img_URL
        } else {
            val dir = ResUtils.getContext().getDir("LobbyImg", Context.MODE_PRIVATE)
            val localPath = "${dir.path}/${gameKind}_${imgIndex}.webp"
            localPath
        }

        // No CenterCrop is applied here, so the image is fitted by the view's scaleType; the
        // signature is set both as a default option and on the request, with the same key.
        val options = RequestOptions()
                .signature(ObjectKey(img_URL!!))
        val requestManager = Glide.with(imageView.context)
        requestManager
                .applyDefaultRequestOptions(options)
                .load(source)
                .signature(ObjectKey(img_URL!!))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.color.gray)
                .into(imageView)
    }
}

@BindingAdapter("imgUrl")
fun imgUrl(imageView: ImageView, url: String?) {
    // A null url loads nothing and keeps the current drawable; without a signature, Glide keys the
    // cache entry on the URL alone.
    url?.run {
        Glide.with(imageView.context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.color.gray)
                .into(imageView)
    }
}

@BindingAdapter("lobbyName")
fun lobbyName(textView: TextView, data: DefaultDataEntity?) {
    // Only zh-cn, zh-tw and en have names; any other code shows the gameKind followed by NotFound,
    // such as 12 NotFound, and a null data gives a null text for the three known codes.
    val appLanguage = AppCtrlUtils.appCtrlGetLanguage()
    textView.text = when {
        appLanguage == "zh-cn" -> data?.nameCn
        appLanguage == "zh-tw" -> data?.nameTw
        appLanguage == "en" -> data?.nameEn
        else -> "${data?.gameKind} NotFound"
    }
}

@BindingAdapter("base64Str")
fun base64Str(imageView: ImageView, base64: String?) {
    base64?.let {
        // DEFAULT reads standard base64 and allows line breaks; bytes that BitmapFactory cannot
        // read give a null bitmap, which clears the image.
        val imageAsBytes = Base64.decode(base64, Base64.DEFAULT)
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size))
    }
}

@BindingAdapter("gameIconRibbon")
fun gameIconRibbon(imageView: ImageView, iconRibbon: String?) {
    // The ribbon code and the language together pick a drawable name: Event with en gives
    // icon_event_en, while zh-cn or any other language falls to the _cn variant.
    val appLanguage = AppCtrlUtils.appCtrlGetLanguage()
    val iconName = when (iconRibbon) {
        "New" -> when {
            appLanguage == "zh-tw" -> "icon_new_tw"
            appLanguage == "en" -> "icon_new_en"
            else -> "icon_new_cn"
        }
        "Recommend" -> when {
            appLanguage == "zh-tw" -> "icon_recommend_tw"
            appLanguage == "en" -> "icon_recommend_en"
            else -> "icon_recommend_cn"
        }
        "Event" -> when {
            appLanguage == "zh-tw" -> "icon_event_tw"
            appLanguage == "en" -> "icon_event_en"
            else -> "icon_event_cn"
        }
        "NewBonus" -> when {
            appLanguage == "zh-tw" -> "icon_bonus_tw"
            appLanguage == "en" -> "icon_bonus_en"
            else -> "icon_bonus_cn"
        }
        else -> ""
    }

    // An unknown or null ribbon code gives an empty name and hides the view.
    if (iconName.isNotEmpty()) {
        imageView.context.apply {
            // getIdentifier looks the name up at runtime and returns 0 when no such drawable
            // exists.
            imageView.setImageResource(resources.getIdentifier(iconName, "drawable", packageName))
            imageView.isVisible = true
        }
    } else {
        imageView.isVisible = false
    }
}

@BindingAdapter("gameIcon")
fun gameIcon(imageView: ImageView, url: String?) {
    try {
        // With cross-fade enabled the placeholder fades out while the loaded image fades in,
        // instead of the image being drawn over it.
        val crossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

        Glide.with(imageView.context)
            .load(url)
            .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
            .placeholder(R.drawable.bbgames)
            .into(imageView)

    } catch (exception: Exception) {
        // Any exception thrown while starting the load is logged with a fixed message, and the
        // view keeps what it showed.
        timber.log.Timber.e("error")
    }
}

/**
 * Shows a register form item on its field: the star when the item is required and the state icon
 * of a field not yet filled in. FormTextWatcher turns the icon on once the field passes. A missing
 * item leaves the field as it is (its row is hidden).
 */
@Suppress("UNUSED_PARAMETER")
@BindingAdapter(value = ["formItem", "viewModel"])
fun bindFormItem(editText: TextInputEditText, formItem: RegisterInitResponse.FormItem?, viewModel: RegisterViewModel?) {
    formItem ?: return
    // The field is always set up as unfocused, so its unfocused icon is shown; a null required
    // flag counts as required and shows the star.
    FormHelpers.applyIconState(editText, false, formItem.required)
}
