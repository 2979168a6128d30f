/*
 * A web view page built on the given activity, adding nothing of its own.
 */
package app.ui.hall

import android.app.Activity
import app.ui.dialog.WebViewPage

class BannerActivity(activity: Activity) : WebViewPage(activity)
