/*
 * Translates RoadType constants, HISTORY_ROAD among them, into case numbers through
 * ordinal-indexed arrays that static blocks fill when the class is first used; constants left
 * unassigned read 0.
 */
package app.roadmap2;

// Ordinal lookup tables used by switches over RoadType, including the history road.
public final class HistoryRoadTypeSwitchMap {
     public static final int[] roadTypeMap = new int[RoadType.values().length];
    static {
        roadTypeMap[RoadType.BIG_ROAD.ordinal()] = 1;
        roadTypeMap[RoadType.BIG_EYE_ROAD.ordinal()] = 2;
        roadTypeMap[RoadType.SMALL_ROAD.ordinal()] = 3;
        roadTypeMap[RoadType.COCKROACH_ROAD.ordinal()] = 4;
        roadTypeMap[RoadType.MARKER_ROAD.ordinal()] = 5;
        roadTypeMap[RoadType.HISTORY_ROAD.ordinal()] = 6;
    }
    /**
     * BIG_EYE_ROAD, SMALL_ROAD and COCKROACH_ROAD map to 1 to 3, while HISTORY_ROAD reads 0 here.
     */
    public static final int[] roadTypeMap2 = new int[RoadType.values().length];
    static {
        roadTypeMap2[RoadType.BIG_EYE_ROAD.ordinal()] = 1;
        roadTypeMap2[RoadType.SMALL_ROAD.ordinal()] = 2;
        roadTypeMap2[RoadType.COCKROACH_ROAD.ordinal()] = 3;
    }
}
