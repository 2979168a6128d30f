package util

import app.util.toUpperFirstWord

/** Text formatting for the game messages. */
object TextFormatUtils {
    fun toUpperFirstWord(text: String): String = text.toUpperFirstWord()
}
