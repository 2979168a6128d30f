package audio

/**
 * fileName is not kept as a property; SoundManager finds each asset with its own literal names,
 * adding the .mp3 extension.
 */
enum class SoundEffect(fileName: String) {
    // region 番摊游戏
    // 下注开始
    FantanBetOpen("mp3_fantan_bet_open"),
    // 下注结束
    FantanBetClose("mp3_fantan_bet_close"),
    // endregion

    // 普通点击
    GeneralClick("mp3_00_btn_normal"),
    // 取消
    Cancel("mp3_01_btn_cancel"),
    // 放置筹码
    PlaceChip("mp3_02_chip_1"),
    // 选择筹码
    SelectChip("mp3_03_chip_2"),
    // 下注成功
    BetSuccess("mp3_04_green_btn"),
    // 倒计时警告
    CountDownWarning("mp3_06_countdown"),
    // 停止下注
    BettingStop("mp3_07_times_up"),
    // 庆祝中奖
    Winning("mp3_08_congratulations"),
    // 扑克发牌
    PokerDealing("mp3_09_deal"),
}
