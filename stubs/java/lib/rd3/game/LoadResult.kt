// Stand-in for the rd3 game SDK (lib.rd3.game), which no registry here serves: where a game is opened from.
package lib.rd3.game

enum class LoadResult {
    /** The game's package is installed on the device. */
    LocalReady,

    /** No local package: the game opens as its web (H5) page. */
    OpenH5
}
