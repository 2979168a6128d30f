package bbin.mobile.xbb.application.mvvm.views.poker

/** The blockchain baccarat board's card view: the baccarat card view (cards of the round, points, winner) under the name the board reads. */
typealias BCZenlarelPokerView = ZenlarelPokerView
