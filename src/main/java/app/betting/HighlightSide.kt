package app.betting

/**
 * 高亮方向枚舉
 */
enum class HighlightSide {
    /** 莊家高亮 */
    BankerHighlight,
    /** 閒家高亮 */
    PlayerHighlight,
    /** 無高亮 */
    NoneHighlight
}
