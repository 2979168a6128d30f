/*
 * Translates RoadType constants into case numbers through ordinal-indexed arrays that static
 * blocks fill the first time the class is used; any constant left out reads 0.
 */
package app.roadmap2;

// Ordinal lookup tables used by switches over RoadType.
public final class RoadTypeSubsetSwitchMap {
     public static final int[] roadTypeMap = new int[RoadType.values().length];
    static {
        roadTypeMap[RoadType.BIG_ROAD.ordinal()] = 1;
        roadTypeMap[RoadType.BIG_EYE_ROAD.ordinal()] = 2;
        roadTypeMap[RoadType.SMALL_ROAD.ordinal()] = 3;
        roadTypeMap[RoadType.COCKROACH_ROAD.ordinal()] = 4;
        roadTypeMap[RoadType.MARKER_ROAD.ordinal()] = 5;
    }
    /**
     * Only the three derived roads are numbered, 1 to 3, so BIG_ROAD and MARKER_ROAD read 0.
     */
    public static final int[] roadTypeMap2 = new int[RoadType.values().length];
    static {
        roadTypeMap2[RoadType.BIG_EYE_ROAD.ordinal()] = 1;
        roadTypeMap2[RoadType.SMALL_ROAD.ordinal()] = 2;
        roadTypeMap2[RoadType.COCKROACH_ROAD.ordinal()] = 3;
    }
}
