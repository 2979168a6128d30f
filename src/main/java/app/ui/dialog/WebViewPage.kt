package app.ui.dialog

import android.app.Activity

/**
 * Base of a web page shown over the given activity (the hall banner's BannerActivity builds on it).
 * Only its constructor is called.
 */
open class WebViewPage(activity: Activity)
