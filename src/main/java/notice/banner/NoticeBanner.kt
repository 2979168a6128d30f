package notice.banner

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * A short notice at the top of the screen (the hall's win banner): the title, if any, above the
 * text.
 */
object NoticeBanner {
    fun show(context: Context?, title: String, text: String) {
        val ctx = context ?: return
        val message = if (title.isEmpty()) text else "$title\n$text"
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        }.show()
    }
}
