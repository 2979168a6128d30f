package app.binding

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * This HTML as styled text for a TextView (legacy mode: block elements are separated by blank
 * lines); links stay as URL spans.
 */
fun String.formHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
