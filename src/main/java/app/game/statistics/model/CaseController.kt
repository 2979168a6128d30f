/*
 * setCase publishes a GameTableModel to caseSubject and keeps its id, which placeBet passes with
 * the bet names to BetManager.cancelSpecialBets; before any setCase that id is 0.
 */
package app.game.statistics.model

import app.bet.BetManager
import app.game.result.GameTableModel
import io.reactivex.subjects.BehaviorSubject

class CaseController {

    val caseSubject:  BehaviorSubject<GameTableModel> = BehaviorSubject.create()
    var caseId: Int = 0

    fun setCase(case: GameTableModel){
        caseSubject.onNext(case)
        caseId = case.id
    }

    fun placeBet(betNames: String) {
        BetManager.cancelSpecialBets(caseId, betNames)
    }

}
