/*
 * Background music tracks with their asset file names, plus a Random choice.
 */
package audio

enum class BgmTrack(val fileName: String) {
    // 随机播放背景音乐
    Random(""),
    Main1("mp3_10_bg_1.mp3"),
    Main2("mp3_11_bg_2.mp3"),
}
