package app.core.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Base64
import android.view.View

/**
 * The UTF-8 bytes of this text in Base64 on one line, e.g. for WebView.loadData with "base64".
 */
fun String.toBase64(): String = Base64.encodeToString(toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * A copy of this text whose links, instead of opening, hand their URL to onClick. The text view
 * needs a LinkMovementMethod for the links to take clicks.
 */
fun CharSequence.withLinkClick(onClick: (String) -> Unit): CharSequence {
    val builder = SpannableStringBuilder(this)
    builder.getSpans(0, builder.length, URLSpan::class.java).forEach { span ->
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        builder.removeSpan(span)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick(span.url)
            }
        }, start, end, if (flags == 0) Spanned.SPAN_EXCLUSIVE_EXCLUSIVE else flags)
    }
    return builder
}
