// Stand-in for the rd3 game SDK (lib.rd3.game), which no registry here serves: the stages a game package goes through.
package lib.rd3.game

enum class GameState {
    DOWNLOADING,
    UNZIPPING,
    INSTALLING,
    CHECK_FINISH,
    CHECK_FAIL,
    INSTALL_FINISH,
    INSTALL_FAIL,
    ENTER_FAIL
}
