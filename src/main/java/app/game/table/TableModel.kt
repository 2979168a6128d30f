/*
 * Wraps one PlayerController per row; both table adapters cast it to GameTableModel.
 */
package app.game.table

import model.api.PlayerController

class TableModel(tableUseCase: PlayerController) {
    val tableUseCase = tableUseCase
}
