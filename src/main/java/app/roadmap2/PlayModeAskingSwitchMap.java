/*
 * Translates PlayMode and AskingSide constants into case numbers through ordinal-indexed arrays,
 * which static blocks fill the first time the class is used. A constant with no entry reads 0,
 * which matches no assigned case.
 */
package app.roadmap2;

import app.game.base.AskingSide;

// Ordinal lookup tables used by switches over PlayMode and AskingSide.
public final class PlayModeAskingSwitchMap {
     public static final int[] playModeMap = new int[PlayMode.values().length];
    static {
        playModeMap[PlayMode.NORMAL.ordinal()] = 1;
        playModeMap[PlayMode.BIG_ROAD.ordinal()] = 2;
        playModeMap[PlayMode.THREE_ROAD.ordinal()] = 3;
    }
    public static final int[] playModeMap2 = new int[PlayMode.values().length];
    static {
        playModeMap2[PlayMode.NORMAL.ordinal()] = 1;
        playModeMap2[PlayMode.BIG_ROAD.ordinal()] = 2;
        playModeMap2[PlayMode.THREE_ROAD.ordinal()] = 3;
    }
    /**
     * AskingBanker reads 1 and AskingPlayer reads 2; any other AskingSide constant reads 0.
     */
    public static final int[] askingSideMap = new int[AskingSide.values().length];
    static {
        askingSideMap[AskingSide.AskingBanker.ordinal()] = 1;
        askingSideMap[AskingSide.AskingPlayer.ordinal()] = 2;
    }
}
