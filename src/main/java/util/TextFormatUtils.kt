package util

import app.util.toUpperFirstWord

/** Text formatting for the game messages. */
object TextFormatUtils {
    fun toUpperFirstWord(text: String): String = text.toUpperFirstWord()
}

/** A game message as the message strips show it: first word capitalised. */
fun String.formatMessage(): String = toUpperFirstWord()
