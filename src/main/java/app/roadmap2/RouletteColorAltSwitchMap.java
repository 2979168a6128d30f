/*
 * Translates GameRoadMapViewRoulette.NumberColor constants into case numbers through two
 * ordinal-indexed arrays, which static blocks fill the first time the class is used. Both tables
 * give Empty, RED, BLACK and GREEN the values 1 to 4, and any other constant reads 0.
 */
package app.roadmap2;

import bbin.mobile.xbb.application.mvvm.commom.roadmap_roulette.GameRoadMapViewRoulette;

// Ordinal lookup tables used by switches over the roulette number colour.
public final class RouletteColorAltSwitchMap {
     public static final int[] colorMap = new int[GameRoadMapViewRoulette.NumberColor.values().length];
    static {
        colorMap[GameRoadMapViewRoulette.NumberColor.Empty.ordinal()] = 1;
        colorMap[GameRoadMapViewRoulette.NumberColor.RED.ordinal()] = 2;
        colorMap[GameRoadMapViewRoulette.NumberColor.BLACK.ordinal()] = 3;
        colorMap[GameRoadMapViewRoulette.NumberColor.GREEN.ordinal()] = 4;
    }
    /**
     * Uses the same numbering as colorMap; for example, BLACK reads 3 in both, so either table
     * gives the same case.
     */
    public static final int[] colorMap2 = new int[GameRoadMapViewRoulette.NumberColor.values().length];
    static {
        colorMap2[GameRoadMapViewRoulette.NumberColor.Empty.ordinal()] = 1;
        colorMap2[GameRoadMapViewRoulette.NumberColor.RED.ordinal()] = 2;
        colorMap2[GameRoadMapViewRoulette.NumberColor.BLACK.ordinal()] = 3;
        colorMap2[GameRoadMapViewRoulette.NumberColor.GREEN.ordinal()] = 4;
    }
}
