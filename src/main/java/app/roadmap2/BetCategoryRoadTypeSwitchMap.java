/*
 * Translates RoadShowType and RoadType constants into small case numbers through arrays indexed by
 * ordinal(), which static blocks fill the first time the class is used. A constant with no entry
 * keeps the default 0, so a switch on that value falls to its default branch.
 */
package app.roadmap2;

// Ordinal lookup tables used by switches over RoadShowType and RoadType.
public final class BetCategoryRoadTypeSwitchMap {
    public static final int[] roadShowTypeMap = new int[RoadShowType.values().length];
    static {
        roadShowTypeMap[RoadShowType.BIG_SMALL.ordinal()] = 1;
        roadShowTypeMap[RoadShowType.ODD_EVEN.ordinal()] = 2;
    }
    public static final int[] roadTypeMap = new int[RoadType.values().length];
    static {
        roadTypeMap[RoadType.BIG_ROAD.ordinal()] = 1;
        roadTypeMap[RoadType.BIG_EYE_ROAD.ordinal()] = 2;
        roadTypeMap[RoadType.SMALL_ROAD.ordinal()] = 3;
        roadTypeMap[RoadType.COCKROACH_ROAD.ordinal()] = 4;
        roadTypeMap[RoadType.MARKER_ROAD.ordinal()] = 5;
    }
    /**
     * Only the three derived roads get numbers here, so BIG_ROAD reads 0.
     */
    public static final int[] roadTypeMap2 = new int[RoadType.values().length];
    static {
        roadTypeMap2[RoadType.BIG_EYE_ROAD.ordinal()] = 1;
        roadTypeMap2[RoadType.SMALL_ROAD.ordinal()] = 2;
        roadTypeMap2[RoadType.COCKROACH_ROAD.ordinal()] = 3;
    }
}
