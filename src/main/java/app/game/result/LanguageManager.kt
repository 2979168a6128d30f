package app.game.result

/** The app's language as the game views compare it ("zh_tw", "zh_cn", "en", "vi"): the live config's. */
object LanguageManager {
    fun current(): LanguageManager = this

    fun languageCode(): String = LiveConfigManager.instance.title
}
