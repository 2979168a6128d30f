package app.core.util

/**
 * Keys of the values passed between screens in an arguments Bundle; a key is used by its name.
 */
enum class ArgumentKey {
    AccId,
    CasinoCategoryTab,
    CryptoUnit,
    DepositTab,
    DispensingType,
    GameConfig,
    GameKind,
    GameSDKSid,
    GameSDKUrl,
    IsFromPasswordEditor,
    MainTabKey,
    MyReplyCloseMsg,
    MyReplyId,
    MyReplyTitle,
    RecommendTab,
    SelectedTab,
    WebViewKey
}
