/*
 * Translates PlayMode constants into case numbers through ordinal-indexed arrays filled by static
 * blocks; a constant without an entry reads 0.
 */
package app.roadmap2;

// Ordinal lookup tables used by switches over PlayMode.
public final class PlayModeSwitchMap {
    /**
     * Only NORMAL is numbered, so BIG_ROAD and THREE_ROAD read 0 here and in playModeMap3.
     */
    public final static int[] playModeMap = new int[PlayMode.values().length];
    static {
        playModeMap[PlayMode.NORMAL.ordinal()] = 1;
    }
    public final static int[] playModeMap2 = new int[PlayMode.values().length];
    static {
        playModeMap2[PlayMode.NORMAL.ordinal()] = 1;
        playModeMap2[PlayMode.BIG_ROAD.ordinal()] = 2;
        playModeMap2[PlayMode.THREE_ROAD.ordinal()] = 3;
    }
    public final static int[] playModeMap3 = new int[PlayMode.values().length];
    static {
        playModeMap3[PlayMode.NORMAL.ordinal()] = 1;
    }
}
