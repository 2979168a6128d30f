/*
 * Translates BetMode constants into case numbers through three ordinal-indexed arrays, each filled
 * by a static block when the class is first used. The arrays number different subsets in different
 * orders, so the same constant can read a different value in each table.
 */
package app.roadmap2;

import app.roadmap.RoadMapManager.BetMode;

// Ordinal lookup tables used by switches over BetMode.
public final class RoadStyleSwitchMap {
    public static final int[] betModeMap = new int[BetMode.values().length];
    static {
        betModeMap[BetMode.Road1.ordinal()] = 1;
        betModeMap[BetMode.Road2.ordinal()] = 2;
        betModeMap[BetMode.Normal.ordinal()] = 3;
    }
    /**
     * Normal reads 1 here but 3 in betModeMap, Custom3 reads 10, and any BetMode constant not
     * listed reads 0.
     */
    public static final int[] betModeMap2 = new int[BetMode.values().length];
    static {
        betModeMap2[BetMode.Normal.ordinal()] = 1;
        betModeMap2[BetMode.Road1.ordinal()] = 2;
        betModeMap2[BetMode.Road2.ordinal()] = 3;
        betModeMap2[BetMode.Road3.ordinal()] = 4;
        betModeMap2[BetMode.Road4.ordinal()] = 5;
        betModeMap2[BetMode.Road5.ordinal()] = 6;
        betModeMap2[BetMode.Road6.ordinal()] = 7;
        betModeMap2[BetMode.Custom1.ordinal()] = 8;
        betModeMap2[BetMode.Custom2.ordinal()] = 9;
        betModeMap2[BetMode.Custom3.ordinal()] = 10;
    }
    public static final int[] betModeMap3 = new int[BetMode.values().length];
    static {
        betModeMap3[BetMode.Road1.ordinal()] = 1;
        betModeMap3[BetMode.Road2.ordinal()] = 2;
        betModeMap3[BetMode.Road3.ordinal()] = 3;
    }
}
