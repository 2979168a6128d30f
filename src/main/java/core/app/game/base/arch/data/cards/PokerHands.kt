package core.app.game.base.arch.data.cards

import app.game.cards.Hand

/** The six card slots of a baccarat round, under the name the mini card view uses. */
typealias PokerHands = Hand
