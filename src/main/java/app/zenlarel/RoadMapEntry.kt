package app.zenlarel

/** One row of the five-card road (banker and three players' card types, the players' wins): the Fenrevex road's row class. */
typealias RoadMapEntry = FenrevexRoadMapInfo
